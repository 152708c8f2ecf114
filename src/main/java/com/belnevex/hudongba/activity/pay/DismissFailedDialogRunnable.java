/*
 * Dismisses the given InvoiceSubmitFailedDialog when run, so the dialog can be closed from a
 * posted task instead of a click; the InvoiceActivity passed in is held, but run touches only the
 * dialog.
 */
package com.belnevex.hudongba.activity.pay;

import com.belnevex.hudongba.view.InvoiceSubmitFailedDialog;

/**
 * 类--：DismissFailedDialogRunnable
 * <p/>
 * 包名--：com.belnevex.hudongba.activity.pay
 */
class DismissFailedDialogRunnable implements Runnable {

    private final InvoiceActivity activity;
    private final InvoiceSubmitFailedDialog dialog;

    DismissFailedDialogRunnable(InvoiceActivity activity, InvoiceSubmitFailedDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.dismiss();
    }
}
