/*
 * Reply handler for sending a code to the current number when changing phone, with a loading
 * dialog covering the request. A network failure shows a short toast and a server rejection the
 * activity's error dialog, and neither starts the countdown. Only a sent code starts it, through
 * the activity's startCountdown.
 */
package com.belnevex.hudongba.activity.account;

import android.widget.Toast;

import app.api.service.callback.VerifyCallback;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultVerifyEntity;

import com.belnevex.hudongba.R;

/**
 * 更换手机：原手机号的验证码已发出，开始倒计时
 */
class SendVerifyCodeCallback implements VerifyCallback {
    final ChangePhoneVerifyCodeActivity activity;

    SendVerifyCodeCallback(ChangePhoneVerifyCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        // In this interface onComplete opens the loading dialog; each outcome closes it.
        activity.showLoadingDialog(false);
    }

    @Override
    public void onNetError(String err) {
        activity.dismissLoadingDialog();
        activity.showToast(R.string.send_error_later, Toast.LENGTH_SHORT);
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        activity.dismissLoadingDialog();
        activity.showErrorDialog(error);
    }

    @Override
    public void onVerify(ResultVerifyEntity entity) {
        activity.dismissLoadingDialog();
        activity.startCountdown();
    }
}
