/*
 * Handles a validation check in ChangePhoneOldActivity: onComplete opens the loading dialog and
 * every other outcome closes it. Errors are reported by toast, and on success the reply's
 * next_action goes to onVerifyResult.
 */
package com.belnevex.hudongba.activity.account;

import android.widget.Toast;

import app.api.service.callback.ValidationVerifyCallback;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultValidationVerifyEntity;

import com.belnevex.hudongba.R;

class ChangePhoneValidateDetailCallback implements ValidationVerifyCallback {
    final ChangePhoneOldActivity activity;

    ChangePhoneValidateDetailCallback(ChangePhoneOldActivity activity) {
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
        // The toast text comes from the server's errorContext, so its wording varies with each
        // error.
        activity.showToast(errorEntity.errorContext, Toast.LENGTH_SHORT);
    }

    public void onValidationVerify(ResultValidationVerifyEntity obj) {
        activity.dismissLoadingDialog();
        activity.onVerifyResult(obj.next_action);
    }
}
