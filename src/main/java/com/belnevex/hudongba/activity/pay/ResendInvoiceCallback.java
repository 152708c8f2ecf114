/*
 * Shows a loading dialog while an invoice is resent and then closes it. A data error or a success
 * is reported in a message dialog; a network error only closes the loading dialog.
 */
package com.belnevex.hudongba.activity.pay;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

class ResendInvoiceCallback extends ResultCallbackAdapter {
    final MyInvoiceActivity activity;

    ResendInvoiceCallback(final MyInvoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginConnect() {
        this.activity.showLoadingDialog(false);
    }

    @Override
    public void onNetError(String netErrorMsg) {
        // Network errors only close the loading dialog and show no message.
        this.activity.dismissLoadingDialog();
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        this.activity.dismissLoadingDialog();
        // The dialog shows the server's errorContext text.
        this.activity.showMessageDialog(error.errorContext);
    }

    @Override
    public void onComplete(Object result) {
        // The cast assumes the result is a String.
        showResendSuccess((String) result);
    }

    public void showResendSuccess(String id) {
        this.activity.dismissLoadingDialog();
        // "重发成功" reports that the resend succeeded.
        this.activity.showMessageDialog("重发成功");
    }
}
