/*
 * Receives the result of checking a phone number and SMS code during password recovery. It keeps
 * the phone and code it was built with so that onValidationVerify can pass them to
 * navigateToSetPsw. onComplete shows the loading dialog, and each of the three outcome callbacks
 * dismisses it first.
 */
package com.belnevex.hudongba.activity.account.login;

import app.api.service.callback.ValidationVerifyCallback;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultValidationVerifyEntity;

import com.belnevex.hudongba.R;

class PhoneVerifyCallback implements ValidationVerifyCallback {
    final FindPswPhoneFragment fragment;
    final String phone;
    final String code;

    PhoneVerifyCallback(FindPswPhoneFragment fragment, String phone, String code) {
        this.fragment = fragment;
        this.phone = phone;
        this.code = code;
    }

    @Override
    public void onNetError(String e) {
        fragment.dismissLoadingDialog();
        fragment.showToast(R.string.send_error_later, 0);
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        fragment.dismissLoadingDialog();
        // Any server error is shown as the generic verify_error message; the error entity's
        // details are not displayed.
        fragment.showToast(R.string.verify_error, 0);
    }

    @Override
    public void onValidationVerify(ResultValidationVerifyEntity verifyEntity) {
        fragment.dismissLoadingDialog();
        fragment.navigateToSetPsw(phone, code);
    }

    @Override
    public void onComplete() {
        fragment.showLoadingDialog(false);
    }
}
