/*
 * Handles the server reply after the vote form is published, saved or previewed. The loading
 * dialog opens when the connection starts and every end path closes it; a data error also shows a
 * toast. On success, the branch is chosen from stateFlag, type and previewFlag. Every success path
 * ends by broadcasting "isLogin.action" with isLogin "4" and running the left-in animation.
 */
package com.belnevex.pro.hudongba.activity.publish;

import android.content.Intent;
import android.os.Bundle;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.ToastUtils;
import com.belnevex.pro.hudongba.activity.marketing.MoreSettingsActivity;
import com.belnevex.pro.hudongba.activity.marketing.TabMyMarketingActivity;
import com.belnevex.pro.hudongba.entity.ShareSettingEntity;
import com.belnevex.pro.hudongba.utils.ActivityNavigator;
import com.belnevex.pro.hudongba.utils.CopywriterHelper;

class VoteShareCallback extends ResultCallbackAdapter {
    final CreationVotePatryActivity activity;

    VoteShareCallback(CreationVotePatryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object o) {
        handleShareResult((ShareSettingEntity) o);
    }

    @Override
    public void onBeginConnect() {
        activity.showLoadingDialog(false);
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        activity.dismissLoadingDialog();
        ToastUtils.showToast(activity.activity, errorEntity.errorContext);
    }

    @Override
    public void onNetError(String errorMsg) {
        activity.dismissLoadingDialog();
    }

    public void handleShareResult(ShareSettingEntity shareSettingEntity) {
        activity.dismissLoadingDialog();
        // stateFlag "1" publishes. With type "2", it shows the modified toast, broadcasts
        // "publish.action", opens the marketing tab and finishes.
        if (activity.stateFlag.equals("1")) {
            if (activity.type.equals("2")) {
                ToastUtils.showToast(activity.activity, "修改成功");
                Intent intent = new Intent("publish.action");
                activity.sendBroadcast(intent);
                Intent intent_tab = new Intent(activity.activity, TabMyMarketingActivity.class);
                // This static value is set before the tab screen starts, so it is already "4" when
                // that screen opens.
                CopywriterHelper.NOT_FOUND_VALUE = "4";
                activity.startActivity(intent_tab);
                activity.finish();
                activity.setResult(201);
            } else {
                // previewFlag "0" is a real publish: MoreSettingsActivity opens with the returned
                // promotionId36, and this screen is not finished.
                if (activity.previewFlag.equals("0")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("promotionId36", shareSettingEntity.promotionId36);
                    bundle.putString("type", "2");
                    bundle.putString("jump_marketing", "4");
                    ActivityNavigator.startActivityWithBundle(activity.activity, MoreSettingsActivity.class, bundle);

                    ToastUtils.showToast(activity.activity, "发布成功");
                } else {
                    // Preview path: the activity keeps the returned promotionId36 and type "4" and
                    // resets formChanged before the promotion URL opens in a web view.
                    activity.formChanged = "0";
                    activity.type = "4";
                    activity.promotionId = shareSettingEntity.promotionId36;
                    HudongbaUtils.openWebViewSimple(activity.activity, shareSettingEntity.promotionUrl, "9");
                }
            }
        } else {
            // Any stateFlag other than "1", such as "2" from VoteModeClickListener, is a save that
            // returns to the marketing tab and finishes.
            ToastUtils.showToast(activity.activity, "保存成功");
            Intent intent = new Intent("publish.action");
            activity.sendBroadcast(intent);

            Intent intent_tab = new Intent(activity.activity, TabMyMarketingActivity.class);
            CopywriterHelper.NOT_FOUND_VALUE = "4";
            activity.startActivity(intent_tab);

            activity.finish();
        }
        Intent intent = new Intent("isLogin.action");
        intent.putExtra("isLogin", "4");
        activity.sendBroadcast(intent);
        activity.startAnimLeftIn();
    }
}
