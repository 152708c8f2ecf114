/*
 * Handles the reply to a verification-code send in ChangePhoneOldActivity: onComplete shows the
 * loading dialog and every other outcome dismisses it. A successful send starts the activity's
 * countdown and then toasts that the code was sent. Data errors toast the server's message.
 */
package com.belnevex.hudongba.activity.account;

import android.widget.Toast;

import app.api.service.callback.VerifyCallback;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultVerifyEntity;

import com.belnevex.hudongba.R;

class ChangePhoneVerifyCallback implements VerifyCallback {
    final ChangePhoneOldActivity activity;

    ChangePhoneVerifyCallback(ChangePhoneOldActivity activity) {
        this.activity = activity;
    }

    public void onNetError(String msg) {
        activity.dismissLoadingDialog();
        activity.showToast(R.string.send_error_later, Toast.LENGTH_SHORT);
    }


    public void onComplete() {
        activity.showLoadingDialog(false);
    }

    @Override public void onDataError(ResultErrorEntity errorEntity) {
        activity.dismissLoadingDialog();
        // Error code 51014 only closes the dialog, with no toast. Because the literal is on the
        // left, a null errorCode counts as not 51014 and still shows errorContext.
        if (!"51014".equals(errorEntity.errorCode)) {
            activity.showToast(errorEntity.errorContext, Toast.LENGTH_SHORT);
        }
    }

    public void onVerify(ResultVerifyEntity obj) {
        activity.dismissLoadingDialog();
        activity.startCountdown();
        activity.showToast(R.string.verify_have_send, Toast.LENGTH_SHORT);
    }
}
