/*
 * Confirm action of the delete dialog: it hands the parent's party to the fragment's
 * loadPartyDetail, then dismisses the dialog.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.pro.hudongba.utils.DialogHelper;

class DeleteConfirmListener implements View.OnClickListener {

    final DeleteActivityListener parent;

    DeleteConfirmListener(DeleteActivityListener deleteActivityListener) {
        this.parent = deleteActivityListener;
    }

    @Override
    public void onClick(View v) {
        // The party object itself is passed, not the converted id that the open and close actions
        // send.
        parent.adapter.fragment.loadPartyDetail(parent.party);
        DialogHelper.dismissDialog();
    }
}
