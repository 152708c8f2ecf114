/*
 * Confirm handler for the delete dialog from DeleteItemListener: it passes the captured bean to
 * deleteParty and closes the dialog.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.pro.hudongba.utils.DialogHelper;

class DeleteDialogConfirmListener2 implements View.OnClickListener {
    final DeleteItemListener parent;

    DeleteDialogConfirmListener2(DeleteItemListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        // The bean itself is held, not a list position, so later list changes do not alter which
        // promotion is deleted.
        parent.menu.fragment.deleteParty(parent.promotion);
        DialogHelper.dismissDialog();
    }
}
