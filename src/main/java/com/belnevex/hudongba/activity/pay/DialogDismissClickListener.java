/*
 * Click listener that dismisses the dialog it was built with; the InvoiceActivity it also receives
 * is stored, but onClick touches only the dialog.
 */
package com.belnevex.hudongba.activity.pay;

import android.app.Dialog;
import android.view.View;

/**
 * 类--：DialogDismissClickListener
 * <p/>
 * 包名--：com.belnevex.hudongba.activity.pay
 */
class DialogDismissClickListener implements View.OnClickListener {

    private final InvoiceActivity activity;
    private final Dialog dialog;

    DialogDismissClickListener(InvoiceActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
