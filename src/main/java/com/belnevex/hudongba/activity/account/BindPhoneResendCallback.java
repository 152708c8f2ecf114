/*
 * Handles the reply to resending the bind-phone SMS code. A loading dialog stays open while the
 * request runs and every outcome closes it. A server rejection goes to the activity's error dialog
 * and a network failure to a short toast.
 */
package com.belnevex.hudongba.activity.account;

import android.widget.Toast;

import app.api.service.callback.VerifyCallback;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultVerifyEntity;

import com.belnevex.hudongba.R;

/**
 * 重新发送绑定手机的验证码：发出后重新开始倒计时
 */
class BindPhoneResendCallback implements VerifyCallback {
    final AuthBindPhoneVerifyActivity activity;

    BindPhoneResendCallback(AuthBindPhoneVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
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
        // Only a code that was actually sent starts a new countdown here; neither failure path
        // touches it.
        activity.dismissLoadingDialog();
        activity.showToast(R.string.verify_have_send, Toast.LENGTH_SHORT);
        activity.startCountdown();
    }
}
