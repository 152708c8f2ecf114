/*
 * Finishes a save or publish request for the party form. A loading dialog shows while connecting,
 * and an error closes it and shows either an error dialog or a retry hint. On success, isPreview,
 * activityType and status choose the next screen: edit result, settings page, web preview or
 * marketing tab. Afterwards a login broadcast is sent.
 */
package com.belnevex.pro.hudongba.activity.publish;

import android.content.Intent;
import android.os.Bundle;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.ToastUtils;
import com.belnevex.pro.hudongba.activity.marketing.MoreSettingsActivity;
import com.belnevex.pro.hudongba.activity.marketing.TabMyMarketingActivity;
import com.belnevex.pro.hudongba.entity.ShareSettingEntity;
import com.belnevex.pro.hudongba.utils.ActivityNavigator;
import com.belnevex.pro.hudongba.utils.CopywriterHelper;

class ShareSettingCallback2 extends ResultCallbackAdapter {
    final CreationApplyPartyActivity activity;

    ShareSettingCallback2(CreationApplyPartyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object response) {
        // The response is cast without a check, so it must be a ShareSettingEntity.
        handleShareSettingResult((ShareSettingEntity) response);
    }

    @Override
    public void onBeginConnect() {
        activity.showLoadingDialog(false);
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        activity.dismissLoadingDialog();
        activity.showErrorDialog(errorEntity);
    }

    @Override
    public void onNetError(String errorMsg) {
        activity.dismissLoadingDialog();
        activity.showErrorHint(activity.getString(R.string.send_error_later));
    }

    public void handleShareSettingResult(ShareSettingEntity entity) {
        activity.dismissLoadingDialog();
        // isPreview "0" is a real publish. The preview click listeners set it to "1" and status to
        // "2", so they end up in the else branch that shows the saved toast.
        if (activity.partyEntity.isPreview.equals("0")) {
            // activityType "2" is an edit: result code 201 is set before finishing, so the caller
            // receives it.
            if (activity.activityType.equals("2")) {
                ToastUtils.showToast(activity, "修改成功");
                activity.setResult(201);
                activity.finish();
                activity.startAnimLeftIn();
            } else {
                // A new publish opens MoreSettingsActivity for the returned promotionId36, with
                // type "2" and jump_marketing "1".
                Bundle bundle = new Bundle();
                bundle.putString("promotionId36", entity.promotionId36);
                bundle.putString("type", "2");
                bundle.putString("jump_marketing", "1");
                ActivityNavigator.startActivityWithBundle(activity, MoreSettingsActivity.class, bundle);
                ToastUtils.showToast(activity, "发布成功");
                activity.finish();
                activity.startAnimLeftIn();
            }
        } else {
            // For previews, status "1" switches activityType to "4", keeps the saved id
            // as promotionId and opens promotionUrl in a web view.
            if (activity.status.equals("1")) {
                activity.activityType = "4";
                activity.promotionId = entity.promotionId36;
                HudongbaUtils.openWebViewSimple(activity, entity.promotionUrl, "3");
                activity.startAnimLeftIn();
            } else {
                // Any status other than "1" ends here: saved toast, marketing tab, then finish.
                activity.showToast("活动已保存成功", 0);
                Intent intent = new Intent(activity, TabMyMarketingActivity.class);
                // A static field on CopywriterHelper is set before the marketing tab starts, so
                // the value is shared across the process.
                CopywriterHelper.NOT_FOUND_VALUE = "1";
                activity.startActivity(intent);
                activity.startAnimLeftIn();
                activity.finish();
            }
        }
        // Every branch falls through to this broadcast.
        Intent mIntent = new Intent("isLogin.action");
        mIntent.putExtra("isLogin", "1");
        activity.sendBroadcast(mIntent);
    }
}
