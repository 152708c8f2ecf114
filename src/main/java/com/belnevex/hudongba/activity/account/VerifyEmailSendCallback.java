/*
 * Handles a resend of the verification email. onComplete shows the loading dialog, and the other
 * callbacks dismiss it. Success shows the resend dialog and stores the reply's serverTime in
 * AppConfig.userRedCount. Data errors toast the server message and log out on codes 10006, 10007
 * and 10008.
 */
package com.belnevex.hudongba.activity.account;

import app.api.service.callback.VerifyCallback;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultVerifyEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.AppConfig;

class VerifyEmailSendCallback implements VerifyCallback {
    final VerifyEmailActivity activity;

    VerifyEmailSendCallback(VerifyEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNetError(String data) {
        activity.dismissLoadingDialog();
        activity.showToast(R.string.send_error_later, 0);
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        activity.dismissLoadingDialog();
        activity.showToast(errorEntity.errorContext, 0);

        if ("10006".equals(errorEntity.errorCode) || "10007".equals(errorEntity.errorCode)
                || "10008".equals(errorEntity.errorCode)) {
            activity.loginOut();
        }
    }

    @Override
    public void onVerify(ResultVerifyEntity entity) {
        activity.dismissLoadingDialog();
        activity.showResendSuccessDialog();
        AppConfig.userRedCount = entity.serverTime;
    }

    @Override
    public void onComplete() {
        activity.showLoadingDialog(false);
    }
}
