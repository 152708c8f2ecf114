/*
 * Reply handler for sending the first bind-phone SMS code. A network failure gives a short toast,
 * a server rejection opens the activity's error dialog, and success moves on to the code entry
 * step. The phone number is captured when the callback is built, so the next step gets the number
 * the request was sent for even if the input changes meanwhile.
 */
package com.belnevex.hudongba.activity.account;

import android.widget.Toast;

import app.api.service.callback.VerifyCallback;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultVerifyEntity;

import com.belnevex.hudongba.R;

/**
 * 第三方授权用户绑定手机：验证码已发出后进入输入验证码页面
 */
class BindPhoneSendCodeCallback implements VerifyCallback {
    final AuthBindPhoneActivity activity;
    /**
     * Kept from construction and passed unchanged to goToVerify.
     */
    final String phoneNum;

    BindPhoneSendCodeCallback(AuthBindPhoneActivity activity, String phoneNum) {
        this.activity = activity;
        this.phoneNum = phoneNum;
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
        activity.goToVerify(phoneNum);
    }
}
