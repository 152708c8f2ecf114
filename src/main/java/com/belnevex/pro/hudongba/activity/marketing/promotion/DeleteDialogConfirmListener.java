/*
 * Confirm action of the dialog built by DeleteDialogListener: it passes the parent's party to the
 * fragment's loadPartyDetail, then dismisses the dialog.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.pro.hudongba.utils.DialogHelper;

class DeleteDialogConfirmListener implements View.OnClickListener {

    final DeleteDialogListener parent;

    DeleteDialogConfirmListener(DeleteDialogListener deleteDialogListener) {
        this.parent = deleteDialogListener;
    }

    @Override
    public void onClick(View v) {
        // Only the party object is handed on; any id conversion is left to the fragment.
        parent.adapter.fragment.loadPartyDetail(parent.party);
        DialogHelper.dismissDialog();
    }
}
