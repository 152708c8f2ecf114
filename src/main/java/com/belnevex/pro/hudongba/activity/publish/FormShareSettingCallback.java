/*
 * Handles the server reply after a form is submitted. Connecting shows a loading dialog. Errors
 * dismiss it, and a data error also toasts its message. On success the destination is picked from
 * initialFlag, type and isPreview, and every success then broadcasts "isLogin.action" with isLogin
 * "4" and plays the left-in animation.
 */
package com.belnevex.pro.hudongba.activity.publish;

import android.content.Intent;
import android.os.Bundle;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.pro.hudongba.activity.marketing.MoreSettingsActivity;
import com.belnevex.pro.hudongba.activity.marketing.TabMyMarketingActivity;
import com.belnevex.pro.hudongba.entity.ShareSettingEntity;
import com.belnevex.pro.hudongba.utils.ActivityNavigator;
import com.belnevex.pro.hudongba.utils.CopywriterHelper;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.ToastUtils;

class FormShareSettingCallback extends ResultCallbackAdapter {
    final CreationFormPartyActivity activity;

    FormShareSettingCallback(CreationFormPartyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object resultEntity) {
        handleShareSetting((ShareSettingEntity) resultEntity);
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
    public void onNetError(String error) {
        activity.dismissLoadingDialog();
    }

    public void handleShareSetting(ShareSettingEntity shareSettingEntity) {
        activity.dismissLoadingDialog();
        // initialFlag "1" is the publish path. EditFormClickListener sets "2", which falls to the
        // final else branch: it toasts a save, broadcasts "publish.action" and opens the marketing
        // tab.
        if (activity.initialFlag.equals("1")) {
            if (!activity.type.equals("2")) {//新建表单
                // For a new form, isPreview "0" publishes and opens MoreSettingsActivity with
                // jump_marketing "4". Any other value keeps the screen open: isEdited becomes "0",
                // type becomes "4", promotionId36 is stored in promotionId, and the preview URL
                // opens with "9".
                if (activity.isPreview.equals("0")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("promotionId36", shareSettingEntity.promotionId36);
                    bundle.putString("type", "2");
                    bundle.putString("jump_marketing", "4");
                    ActivityNavigator.startActivityWithBundle(activity.activity, MoreSettingsActivity.class, bundle);
                    ToastUtils.showToast(activity.activity, "发布成功");
                } else {
                    activity.isEdited = "0";
                    activity.type = "4";
                    activity.promotionId = shareSettingEntity.promotionId36;
                    HudongbaUtils.openWebViewSimple(activity.activity, shareSettingEntity.promotionUrl, "9");
                }

            } else {//修改表单
                ToastUtils.showToast(activity.activity, "修改成功");
                Intent intent = new Intent("publish.action");
                activity.sendBroadcast(intent);
                Intent gotoMarketingActivity = new Intent(activity.activity, TabMyMarketingActivity.class);
                CopywriterHelper.NOT_FOUND_VALUE = "4";
                activity.startActivity(gotoMarketingActivity);
                activity.finish();
                activity.setResult(201);
            }
        } else {
            ToastUtils.showToast(activity.activity, "保存成功");
            Intent intent = new Intent("publish.action");
            activity.sendBroadcast(intent);
            Intent gotoMarketingActivity = new Intent(activity.activity, TabMyMarketingActivity.class);
            CopywriterHelper.NOT_FOUND_VALUE = "4";
            activity.startActivity(gotoMarketingActivity);
            activity.finish();
        }
        // This runs after every success branch, including the preview branch that leaves the
        // activity open.
        Intent isVerify = new Intent("isLogin.action");
        isVerify.putExtra("isLogin", "4");
        activity.sendBroadcast(isVerify);
        activity.startAnimLeftIn();
    }
}
