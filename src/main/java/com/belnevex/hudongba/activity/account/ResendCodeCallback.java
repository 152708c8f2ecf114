/*
 * Reply handler for resending the password recovery code. A loading dialog covers the request and
 * each outcome closes it. A network failure shows the no-network toast, and a server rejection
 * shows the server's own error text.
 */
package com.belnevex.hudongba.activity.account;

import android.widget.Toast;

import app.api.service.callback.VerifyCallback;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultVerifyEntity;

import com.belnevex.hudongba.R;

/**
 * 重新发送找回密码的验证码：发出后重新开始倒计时
 */
class ResendCodeCallback implements VerifyCallback {
    final FindPswEnterVerifyActivity activity;

    ResendCodeCallback(FindPswEnterVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        activity.showLoadingDialog(false);
    }

    @Override
    public void onNetError(String err) {
        activity.dismissLoadingDialog();
        activity.showToast(R.string.av_no_network, Toast.LENGTH_SHORT);
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        activity.dismissLoadingDialog();
        activity.showToast(error.errorContext, Toast.LENGTH_SHORT);
    }

    @Override
    public void onVerify(ResultVerifyEntity entity) {
        activity.dismissLoadingDialog();
        // Reset before starting so each new round counts from 60 wherever the last one stopped;
        // CountdownHandler decrements first, so the first tick shows 59.
        activity.countdownSeconds = 60;
        activity.startCountdown();
    }
}
