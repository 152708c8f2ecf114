/*
 * Receives the result of the password-reset email request started by FindPswEmailFragment and
 * reports it through that fragment. onComplete shows the loading dialog, and each of the other
 * three callbacks dismisses it before reporting.
 */
package com.belnevex.hudongba.activity.account.login;

import app.api.service.callback.VerifyCallback;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultVerifyEntity;

import com.belnevex.hudongba.R;

class EmailSendCallback implements VerifyCallback {
    final FindPswEmailFragment fragment;

    EmailSendCallback(FindPswEmailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNetError(String e) {
        fragment.dismissLoadingDialog();
        fragment.showToast(R.string.send_error_later, 0);
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        fragment.dismissLoadingDialog();
        // Error code "51013" is handled like a success and shows the sent dialog; "51014" shows
        // nothing; any other code shows the server's errorContext text.
        if ("51013".equals(errorEntity.errorCode)) {
            fragment.showSendSuccess();
        } else if (!"51014".equals(errorEntity.errorCode)) {
            fragment.showToast(errorEntity.errorContext, 0);
        }
    }

    @Override
    public void onVerify(ResultVerifyEntity verifyEntity) {
        fragment.dismissLoadingDialog();
        // emailValid is set by checkAndSend just before the request is sent, so it reflects the
        // address that was submitted.
        if (fragment.emailValid) {
            fragment.showSendSuccess();
        }
    }

    @Override
    public void onComplete() {
        fragment.showLoadingDialog(false);
    }
}
