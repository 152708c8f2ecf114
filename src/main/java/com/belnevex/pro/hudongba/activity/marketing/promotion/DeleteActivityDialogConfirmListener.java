/*
 * Confirm handler for ConfirmDeleteActivityDialogListener's prompt. It reaches the host fragment
 * through the parent's fragment field, calls loadPartyDetail with the parent's party, then closes
 * the dialog.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.pro.hudongba.utils.DialogHelper;

class DeleteActivityDialogConfirmListener implements View.OnClickListener {
    final ConfirmDeleteActivityDialogListener parent;

    DeleteActivityDialogConfirmListener(ConfirmDeleteActivityDialogListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.fragment.fragment.loadPartyDetail(parent.party);
        DialogHelper.dismissDialog();
    }
}
