/*
 * Handles the server reply to submitting a fission party. A loading dialog shows while connecting,
 * and either kind of error dismisses it and shows a hint. On success, the next screen depends on
 * the captured entity's isPreview and on the activity's type and mode. Every success ends by
 * broadcasting "isLogin.action" with isLogin "5".
 */
package com.belnevex.pro.hudongba.activity.publish;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.pro.hudongba.activity.marketing.MoreSettingsActivity;
import com.belnevex.pro.hudongba.activity.marketing.TabMyMarketingActivity;
import com.belnevex.pro.hudongba.entity.CreationPartyEntity;
import com.belnevex.pro.hudongba.entity.ShareSettingEntity;
import com.belnevex.pro.hudongba.utils.ActivityNavigator;
import com.belnevex.pro.hudongba.utils.CopywriterHelper;

class FissionShareSettingCallback extends ResultCallbackAdapter {
    final CreationFissionPartyActivity activity;
    /**
     * This is the entity captured when the request was built, so the branch reads the isPreview
     * value that was actually submitted, even if the activity's partyEntity is replaced meanwhile.
     */
    final CreationPartyEntity partyEntity;

    FissionShareSettingCallback(CreationFissionPartyActivity activity, CreationPartyEntity partyEntity) {
        this.activity = activity;
        this.partyEntity = partyEntity;
    }

    @Override
    public void onComplete(Object resultEntity) {
        handleShareSetting((ShareSettingEntity) resultEntity);
    }

    @Override
    public void onBeginConnect() {
        activity.showLoadingDialog(true);
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        activity.dismissLoadingDialog();
        activity.showErrorHint(errorEntity.errorContext);
    }

    @Override
    public void onNetError(String error) {
        activity.dismissLoadingDialog();
        activity.showErrorHint(activity.getString(R.string.send_error_later));
    }

    public void handleShareSetting(ShareSettingEntity shareSettingEntity) {
        activity.dismissLoadingDialog();

        // isPreview "0" is a real publish. Type "2" is an edit, which toasts, returns result 201
        // and closes the screen. Any other type opens MoreSettingsActivity for the new
        // promotionId36 with jump_marketing "5" and isFissionParty "1".
        if (partyEntity.isPreview.equals("0")) {
            if (activity.type.equals("2")) {
                // 修改成功
                com.hjq.toast.ToastUtils.show("修改成功");
                activity.setResult(201);
                activity.finish();
                activity.startAnimLeftIn();
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("promotionId36", shareSettingEntity.promotionId36);
                bundle.putString("type", "2");
                bundle.putString("jump_marketing", "5");
                bundle.putString("isFissionParty", "1"); // 是否是裂变派对
                ActivityNavigator.startActivityWithBundle(activity.activity, MoreSettingsActivity.class, bundle);
                com.hjq.toast.ToastUtils.show("发布成功");
                activity.finish();
                activity.startAnimLeftIn();
            }
        } else {
            // In the preview branch, mode "1" keeps the screen open, switches type to "4", stores
            // promotionId36 and opens the promotion URL with "11". Both preview click listeners
            // set mode "2", so their previews take the else branch: save, then jump to the
            // marketing tab.
            if (activity.mode.equals("1")) {
                activity.type = "4";
                activity.promotionId36 = shareSettingEntity.promotionId36;
                HudongbaUtils.openWebViewSimple(activity.activity, shareSettingEntity.promotionUrl, "11");
                activity.startAnimLeftIn();
            } else {
                activity.showToast("活动已保存成功", Toast.LENGTH_SHORT);
                Intent intent = new Intent(activity.activity, TabMyMarketingActivity.class);
                // The static NOT_FOUND_VALUE gets "5" here, while the form path sets "4" before
                // opening the same tab.
                CopywriterHelper.NOT_FOUND_VALUE = "5";
                activity.startActivity(intent);
                Intent actionIntent = new Intent("publish.action");
                activity.sendBroadcast(actionIntent);// 发送广播消息
                activity.startAnimLeftIn();
                activity.finish();
            }
        }

        Intent isVerify = new Intent("isLogin.action");
        isVerify.putExtra("isLogin", "5");
        activity.sendBroadcast(isVerify);
    }
}
