/*
 * Finishes the group-party save flow once the share-settings request returns. When
 * partyEntity.isPreview is "0", the screen closes, either with result code 201 for pageType "2" or
 * after opening MoreSettingsActivity with the new promotion id. Otherwise groupMode "1" keeps the
 * screen open, switches pageType to "4", stores the promotion id and opens the promotion URL in a
 * web view, while any other mode shows a saved toast, opens TabMyMarketingActivity, broadcasts
 * "publish.action" and closes. Every success path then broadcasts "isLogin.action" with isLogin
 * "3".
 */
package com.belnevex.pro.hudongba.activity.publish;

import android.content.Intent;
import android.os.Bundle;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.hjq.toast.ToastUtils;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.pro.hudongba.activity.marketing.MoreSettingsActivity;
import com.belnevex.pro.hudongba.activity.marketing.TabMyMarketingActivity;
import com.belnevex.pro.hudongba.entity.CreationPartyEntity;
import com.belnevex.pro.hudongba.entity.ShareSettingEntity;
import com.belnevex.pro.hudongba.utils.ActivityNavigator;
import com.belnevex.pro.hudongba.utils.CopywriterHelper;

/**
 * 分享交互设置回调
 */
class ShareSettingCallback extends ResultCallbackAdapter {

    /**
     * 外部模块的实例
     */
    final CreationGroupPartyActivity activity;
    /**
     * The party as submitted; only its isPreview flag is read here.
     */
    final CreationPartyEntity partyEntity;

    ShareSettingCallback(CreationGroupPartyActivity activity, CreationPartyEntity partyEntity) {
        this.activity = activity;
        this.partyEntity = partyEntity;
    }

    @Override
    public void onComplete(Object data) {
        ShareSettingEntity result = (ShareSettingEntity) data;
        handleShareSetting(result);
    }

    @Override
    public void onBeginConnect() {
        activity.showLoadingDialog(false);
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        activity.dismissLoadingDialog();
        activity.showErrorHint(errorEntity.errorContext);
    }

    @Override
    public void onNetError(String errorMsg) {
        activity.dismissLoadingDialog();
        activity.showErrorHint(activity.getString(R.string.send_error_later));
    }

    public void handleShareSetting(ShareSettingEntity result) {
        activity.dismissLoadingDialog();
        if (partyEntity.isPreview.equals("0")) {
            if (activity.pageType.equals("2")) {
                ToastUtils.show("");
                // Result code 201 is set before finish so that it is returned to the activity that
                // started this screen.
                activity.setResult(201);
                activity.finish();
                activity.startAnimLeftIn();
            } else {
                Bundle bundle = new Bundle();
                // MoreSettingsActivity receives the new promotionId36 along with type "2" and
                // jump_marketing "3".
                bundle.putString("promotionId36", result.promotionId36);
                bundle.putString("type", "2");
                bundle.putString("jump_marketing", "3");
                ActivityNavigator.startActivityWithBundle(activity.activity, MoreSettingsActivity.class, bundle);
                ToastUtils.show("");
                activity.finish();
                activity.startAnimLeftIn();
            }
        } else {
            if (activity.groupMode.equals("1")) {
                // pageType "4" and promotionId stay on the still-open activity, so later actions
                // on this screen see the saved promotion.
                activity.pageType = "4";
                activity.promotionId = result.promotionId36;
                HudongbaUtils.openWebViewSimple(activity.activity, result.promotionUrl, "10");
                activity.startAnimLeftIn();
            } else {
                activity.showToast("活动已保存成功", 0);
                Intent intent = new Intent(activity.activity, TabMyMarketingActivity.class);
                // Sets the shared static value before startActivity; it stays set for any code
                // that reads it afterwards.
                CopywriterHelper.NOT_FOUND_VALUE = "3";
                activity.startActivity(intent);
                Intent publishIntent = new Intent("publish.action");
                activity.sendBroadcast(publishIntent);
                activity.startAnimLeftIn();
                activity.finish();
            }
        }

        // Sent on every success path, even after finish, since finish only schedules the close and
        // the activity can still send broadcasts here.
        Intent intent = new Intent("isLogin.action");
        intent.putExtra("isLogin", "3");
        activity.sendBroadcast(intent);
    }
}
