/*
 * Connects the invoice submit dialog's buttons to the network: confirming sends
 * activity.invoiceEntity through a new InvoiceSubmitRequest whose InvoiceSubmitCallback is built
 * from this listener, and cancelling only dismisses the dialog.
 */
package com.belnevex.hudongba.activity.pay;

import app.api.service.InvoiceSubmitRequest;

import com.belnevex.hudongba.view.InvoiceSubmitDialog;

/**
 * 类--：InvoiceSubmitDialogListener
 * <p/>
 * 包名--：com.belnevex.hudongba.activity.pay
 */
class InvoiceSubmitDialogListener implements InvoiceSubmitDialog.ActionListener {

    /**
     * Package-visible so InvoiceSubmitCallback can dismiss the dialog once the request finishes.
     */
    final InvoiceSubmitDialog dialog;

    InvoiceSubmitDialogListener(InvoiceActivity activity, InvoiceSubmitDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    final InvoiceActivity activity;

    @Override
    public void onSure() {
        InvoiceSubmitRequest request = new InvoiceSubmitRequest();
        InvoiceSubmitCallback callback = new InvoiceSubmitCallback(this);
        request.submitInvoice(activity.invoiceEntity, callback);
    }

    @Override
    public void onCancel() {
        dialog.dismiss();
    }
}
