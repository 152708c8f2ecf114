/*
 * Saves the contact phone for SetPartyPhoneActivity. onComplete shows the loading dialog.
 * onFlagAndTexts returns phone and phoneText as contact_mobile and contact_service with result
 * code 10112, then closes the screen.
 */
package com.belnevex.hudongba.activity.publish;

import android.content.Intent;

import app.api.service.callback.FlagCallback;
import app.api.service.result.entity.ResultErrorEntity;

class SetPartyPhoneCallback implements FlagCallback {
    final SetPartyPhoneActivity activity;
    final String phone;
    final String phoneText;

    SetPartyPhoneCallback(SetPartyPhoneActivity setPartyPhoneActivity, String string, String string1) {
        activity = setPartyPhoneActivity;
        phone = string;
        phoneText = string1;
    }

    @Override
    public void onComplete() {
        activity.showLoadingDialog(false);
    }

    @Override
    public void onFlagAndTexts(boolean flag, String... result) {
        activity.dismissLoadingDialog();
        // The extras carry the phone and phoneText given to the constructor, not values from flag
        // or result.
        Intent intent = new Intent();
        intent.putExtra("contact_mobile", phone);
        intent.putExtra("contact_service", phoneText);
        activity.setResult(10112, intent);
        activity.finishAnimRightOut();
    }

    @Override
    public void onDataError(ResultErrorEntity dataError) {
        // On either error the screen stays open. Data errors show an error dialog and network
        // errors show an inline hint.
        activity.showErrorDialog(dataError);
        activity.dismissLoadingDialog();
    }

    @Override
    public void onNetError(String errorMsg) {
        activity.showErrorHint("网络错误，请稍候重试");
        activity.dismissLoadingDialog();
    }
}
