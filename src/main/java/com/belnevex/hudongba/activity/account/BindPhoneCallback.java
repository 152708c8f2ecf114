/*
 * Result handler for checking the SMS code on the bind-phone screen. onComplete opens a loading
 * dialog and each outcome closes it. A network error or a rejected code ends in a short toast, and
 * the code screen stays open for another try.
 */
package com.belnevex.hudongba.activity.account;

import app.api.service.callback.ValidationVerifyCallback;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultValidationVerifyEntity;

import com.belnevex.hudongba.R;

/**
 * 绑定手机的验证码校验：通过后通知绑定成功并关闭流程
 */
class BindPhoneCallback implements ValidationVerifyCallback {
    final BindPhoneVerifyActivity activity;

    BindPhoneCallback(BindPhoneVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        activity.showLoadingDialog(false);
    }

    @Override
    public void onNetError(String err) {
        activity.dismissLoadingDialog();
        activity.showToast(R.string.network_not_available, 0);
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        activity.dismissLoadingDialog();
        activity.showToast(R.string.verify_code_illegal, 0);
    }

    @Override
    public void onValidationVerify(ResultValidationVerifyEntity entity) {
        // On success the countdown is stopped before the activity's initSessionAndShare continues
        // the flow.
        activity.dismissLoadingDialog();
        activity.stopCountdown();
        activity.initSessionAndShare();
    }
}
