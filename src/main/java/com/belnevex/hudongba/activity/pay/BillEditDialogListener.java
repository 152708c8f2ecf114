/*
 * Confirm action of the bill export dialog: it closes the dialog, then hands the dialog's EditText
 * to the activity to send the export email.
 */
package com.belnevex.hudongba.activity.pay;

import android.widget.EditText;

import com.belnevex.hudongba.view.EditText2BtnDialog;

class BillEditDialogListener implements EditText2BtnDialog.ConfirmListener {
    final MyBillActivity activity;

    BillEditDialogListener(MyBillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void click(EditText editText) {
        // The dialog is dismissed first; the EditText passed on still holds the typed text.
        this.activity.exportDialog.dismiss();
        this.activity.sendExportEmail(editText);
    }
}
