/*
 * Handles the server reply when an existing appointment is updated. A status of "1" shows the
 * success dialog and any other status shows a failure toast; data and network errors call
 * addPlaceholderItem and close the loading dialog before telling the user.
 */
package com.belnevex.hudongba.activity.publish;

import app.api.service.callback.BaseTransListener;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;

class AppointmentUpdateCallback extends BaseTransListener {
    final TemplateAppointmentActivity activity;

    AppointmentUpdateCallback(TemplateAppointmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(Object result) {
        // The result is expected to be a String status; "1" means success and every other value,
        // null included, means failure.
        String status = (String) result;
        if ("1".equals(status)) {
            this.activity.dismissLoadingDialog();
            this.activity.showSuccessDialog();
        } else {
            this.activity.dismissLoadingDialog();
            this.activity.showToast("更新失败！", 0);
        }
    }

    @Override
    public void onBeginConnect() {
        // The loading dialog opened here is dismissed on every reply path below.
        this.activity.showLoadingDialog(false);
    }

    @Override
    public void onDataError(ResultErrorEntity mErrorMessage) {
        this.activity.addPlaceholderItem();
        this.activity.dismissLoadingDialog();
        // Unlike the publish callback, data errors here show the server's text as a toast rather
        // than a dialog.
        this.activity.showToast(mErrorMessage.errorContext, 0);
        // Session errors log the user out, a password error asks for the password again
        if ("10006".equals(mErrorMessage.errorCode)
                || "10007".equals(mErrorMessage.errorCode)
                || "10008".equals(mErrorMessage.errorCode)) {
            this.activity.loginOut();
        } else if ("10010".equals(mErrorMessage.errorCode)) {
            this.activity.passwordError();
        }
    }

    @Override
    public void onNetError(String errorMessage) {
        this.activity.addPlaceholderItem();
        this.activity.dismissLoadingDialog();
        this.activity.showHintDialog(R.string.send_error_later);
    }
}
