/*
 * Confirm handler for the delete prompt of the menu that opens above a row. It hands the stored
 * promotion to the fragment's deleteActivity, then dismisses the shared dialog.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.pro.hudongba.utils.DialogHelper;

class DeleteConfirmListener5 implements View.OnClickListener {
    final DeleteDialogListener3 deleteDialog;

    DeleteConfirmListener5(DeleteDialogListener3 deleteDialog) {
        this.deleteDialog = deleteDialog;
    }

    @Override
    public void onClick(View v) {
        deleteDialog.menuHelper.fragment.deleteActivity(deleteDialog.promotion);
        DialogHelper.dismissDialog();
    }
}
