/*
 * Fetches account info after publishing. When the account has neither a login mobile nor a bound
 * mobile, it shows a dialog whose button starts BindPhoneActivity for a result. The begin and both
 * error callbacks do nothing.
 */
package com.belnevex.hudongba.activity.publish;

import android.view.View;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.AccountMsgEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.activity.account.BindPhoneActivity;
import com.belnevex.hudongba.utils.CopywriterConfig;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;

class PublishSuccessBindCallback extends ResultCallbackAdapter {
    final PublishSuccessActivity activity;

    PublishSuccessBindCallback(PublishSuccessActivity publishSuccessActivity) {
        activity = publishSuccessActivity;
    }

    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onComplete(Object object) {
        checkBindMobile((AccountMsgEntity) object);
    }

    @Override
    public void onDataError(ResultErrorEntity dataError) {
    }

    @Override
    public void onNetError(String message) {
    }

    //检测用户有没有绑定手机号(只要验证手机号)
    public void checkBindMobile(AccountMsgEntity accountMsg) {
        // Both numbers must be empty for the prompt to appear. Either one being present is enough
        // to skip it.
        if (HudongbaUtils.isNullOrEmpty(accountMsg.loginMobile) && HudongbaUtils.isNullOrEmpty(accountMsg.bindMobile)) {
            DialogUtils.showPublishSuccessDialog(activity, "提示", CopywriterConfig.getCopywriterCharSequence("release_bind"), "立即绑定", 8, 8, this::onBindClick);
        }
    }

    private void onBindClick(View view) {
        // Starts the bind screen with source "8" and request code 10011.
        BindPhoneActivity.startForResult(activity, "8", 10011);
    }
}
