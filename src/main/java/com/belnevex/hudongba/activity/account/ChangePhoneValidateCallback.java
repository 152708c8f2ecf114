/*
 * Handles a validation check in ChangePhoneOldActivity: onComplete opens the loading dialog and
 * every other outcome closes it. Errors are reported only by toast. A data error always shows the
 * generic verify_error text rather than the server's message.
 */
package com.belnevex.hudongba.activity.account;

import android.widget.Toast;

import app.api.service.callback.ValidationVerifyCallback;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultValidationVerifyEntity;

import com.belnevex.hudongba.R;

class ChangePhoneValidateCallback implements ValidationVerifyCallback {
    final ChangePhoneOldActivity activity;

    ChangePhoneValidateCallback(ChangePhoneOldActivity activity) {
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
        activity.showToast(R.string.verify_error, Toast.LENGTH_SHORT);
    }

    public void onValidationVerify(ResultValidationVerifyEntity obj) {
        activity.dismissLoadingDialog();
        // next_action is passed through as-is; this class never inspects it.
        activity.onVerifyResult(obj.next_action);
    }
}
