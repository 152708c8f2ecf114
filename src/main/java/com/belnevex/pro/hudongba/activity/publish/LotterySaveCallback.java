/*
 * Handles the save or publish response for a lottery party. The outcome depends on the captured
 * entity's isPreview and on the host's type and activityType.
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
import com.belnevex.pro.hudongba.entity.CreationPartyEntity;
import com.belnevex.pro.hudongba.entity.ShareSettingEntity;
import com.belnevex.pro.hudongba.utils.ActivityNavigator;
import com.belnevex.pro.hudongba.utils.CopywriterHelper;

class LotterySaveCallback extends ResultCallbackAdapter {

    final CreationLotteryPartyActivity host;

    /**
     * The entity is fixed when the callback is built, so isPreview is read from that entity even
     * if host.partyEntity changes later.
     */
    final CreationPartyEntity partyEntity;

    LotterySaveCallback(CreationLotteryPartyActivity activity, CreationPartyEntity entity) {
        this.host = activity;
        this.partyEntity = entity;
    }

    @Override
    public void onComplete(Object obj) {
        handleShareResult((ShareSettingEntity) obj);
    }

    @Override
    public void onBeginConnect() {
        // The loading dialog opened here is dismissed on every outcome below.
        this.host.showLoadingDialog(false);
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        this.host.dismissLoadingDialog();
        this.host.showErrorDialog(error);
    }

    @Override
    public void onNetError(String msg) {
        this.host.dismissLoadingDialog();
        this.host.showErrorHint(this.host.getString(R.string.send_error_later));
    }

    public void handleShareResult(ShareSettingEntity shareEntity) {
        this.host.dismissLoadingDialog();
        // isPreview "0" is a real publish. Type "2" only changes the toast to an edit message. Any
        // other type also opens MoreSettingsActivity with the new promotionId36. Every publish
        // then returns result 201 and finishes.
        if (this.partyEntity.isPreview.equals("0")) {
            String message = "发布成功";
            if (this.host.type.equals("2"))
                message = "修改成功";
             else {
                Bundle bundle = new Bundle();
                bundle.putString("promotionId36", shareEntity.promotionId36);
                bundle.putString("type", "2");
                bundle.putString("jump_marketing", "2");
                ActivityNavigator.startActivityWithBundle(this.host, MoreSettingsActivity.class, bundle);
            }
            ToastUtils.showToast(this.host, message);
            this.host.setResult(201);
            this.host.finish();
            this.host.startAnimLeftIn();
        } else if (this.host.activityType.equals("1")) {
            this.host.type = "4";
            this.host.promotionId = shareEntity.promotionId36;
            HudongbaUtils.openWebViewSimple(this.host, shareEntity.promotionUrl, "5");
        } else {
            this.host.showToast("活动已保存成功", 0);
            Intent intent1 = new Intent(this.host, TabMyMarketingActivity.class);
            // The static value is set before the marketing tab starts. The "publish.action"
            // broadcast is sent before this screen finishes.
            CopywriterHelper.NOT_FOUND_VALUE = "2";
            this.host.startActivity(intent1);
            Intent intent = new Intent("publish.action");
            this.host.sendBroadcast(intent);
            this.host.startAnimLeftIn();
            this.host.finish();
        }
        // Every branch ends here, sending the isLogin broadcast with "2".
        Intent issLogin = new Intent("isLogin.action");
        issLogin.putExtra("isLogin", "2");
        this.host.sendBroadcast(issLogin);
    }
}
