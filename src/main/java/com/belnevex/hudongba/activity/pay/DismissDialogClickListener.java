/*
 * Dismisses the invoice screen's email dialog on click, without submitting anything.
 */
package com.belnevex.hudongba.activity.pay;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final MyInvoiceActivity activity;

    DismissDialogClickListener(final MyInvoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.emailDialog.dismiss();
    }
}
