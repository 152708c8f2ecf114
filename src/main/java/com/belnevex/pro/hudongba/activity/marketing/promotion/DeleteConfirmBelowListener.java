/*
 * Confirm handler for the delete prompt of the menu that opens below a row. It passes the stored
 * promotion to the fragment's deleteActivity, then dismisses the shared dialog.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.pro.hudongba.utils.DialogHelper;

class DeleteConfirmBelowListener implements View.OnClickListener {
    final DeleteDialogBelowListener deleteDialog;

    DeleteConfirmBelowListener(DeleteDialogBelowListener deleteDialog) {
        this.deleteDialog = deleteDialog;
    }

    @Override
    public void onClick(View v) {
        deleteDialog.menuHelper.fragment.deleteActivity(deleteDialog.promotion);
        DialogHelper.dismissDialog();
    }
}
