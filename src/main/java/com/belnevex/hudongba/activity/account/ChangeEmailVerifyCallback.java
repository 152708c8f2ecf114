/*
 * Handles the reply to an email change request for ChangeEmailActivity. onComplete opens a loading
 * dialog that every other outcome dismisses, and network and data errors become dialogs. Success
 * passes the requested email and the server time from the reply to showBindSuccess.
 */
package com.belnevex.hudongba.activity.account;

import app.api.service.callback.VerifyCallback;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultVerifyEntity;

import com.belnevex.hudongba.R;

class ChangeEmailVerifyCallback implements VerifyCallback {
    final ChangeEmailActivity activity;

    /**
     * Email the request was made for, kept so the success path can show it.
     */
    final String email;

    ChangeEmailVerifyCallback(ChangeEmailActivity activity, String email) {
        this.activity = activity;
        this.email = email;
    }

    public void onNetError(String msg) {
        activity.dismissLoadingDialog();
        activity.showHintDialog(R.string.send_error_later);
    }


    public void onComplete() {
        activity.showLoadingDialog(false);
    }

    @Override public void onDataError(ResultErrorEntity errorEntity) {
        activity.dismissLoadingDialog();
        activity.showErrorDialog(errorEntity);
    }

    public void onVerify(ResultVerifyEntity obj) {
        activity.dismissLoadingDialog();
        activity.showBindSuccess(email, obj.serverTime);
    }
}
