/*
 * Reply handler for checking the password recovery code. onComplete opens the loading dialog and
 * each outcome closes it. A network failure shows the no-network toast, and any server rejection
 * shows the invalid-code toast rather than the server's text. Success hands over to the activity's
 * initSessionAndShare.
 */
package com.belnevex.hudongba.activity.account;

import android.widget.Toast;

import app.api.service.callback.ValidationVerifyCallback;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultValidationVerifyEntity;

import com.belnevex.hudongba.R;

/**
 * 找回密码的验证码校验：通过后进入设置新密码页面
 */
class VerifyResultCallback implements ValidationVerifyCallback {
    final FindPswEnterVerifyActivity activity;

    VerifyResultCallback(FindPswEnterVerifyActivity activity) {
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
        activity.showToast(R.string.err_msg_verify_code_invalid, Toast.LENGTH_SHORT);
    }

    @Override
    public void onValidationVerify(ResultValidationVerifyEntity entity) {
        activity.dismissLoadingDialog();
        activity.initSessionAndShare();
    }
}
