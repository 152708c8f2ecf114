/*
 * Handles the check of the registration verification code. onComplete shows a loading dialog, and
 * the other callbacks dismiss it. When the code is accepted, the phone and code kept from
 * construction go to openPhoneSetPsw. A data error shows the generic verify_error toast instead of
 * the server message, and a network error shows send_error_later.
 */
package com.belnevex.hudongba.activity.account;

import app.api.service.callback.ValidationVerifyCallback;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultValidationVerifyEntity;

import com.belnevex.hudongba.R;

class RegisterVerifyCallback implements ValidationVerifyCallback {
    final RegisterActivity activity;
    final String phone;
    final String code;

    RegisterVerifyCallback(RegisterActivity activity, String phone, String code) {
        this.activity = activity;
        this.phone = phone;
        this.code = code;
    }

    @Override
    public void onNetError(String data) {
        activity.dismissLoadingDialog();
        activity.showToast(R.string.send_error_later, 0);
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        activity.dismissLoadingDialog();
        activity.showToast(R.string.verify_error, 0);
    }

    @Override
    public void onValidationVerify(ResultValidationVerifyEntity entity) {
        activity.dismissLoadingDialog();
        activity.openPhoneSetPsw(phone, code);
    }

    @Override
    public void onComplete() {
        activity.showLoadingDialog(false);
    }
}
