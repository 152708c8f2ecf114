/*
 * Confirm handler for DeletePartyDialogClickListener's dialog. It passes the party to
 * loadPartyDetail and then closes the dialog.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.pro.hudongba.utils.DialogHelper;

class DeletePartyDialogListener implements View.OnClickListener {

    final DeletePartyDialogClickListener parentListener;

    DeletePartyDialogListener(DeletePartyDialogClickListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void onClick(View v) {
        // The party comes from the parent listener, so it is the one bound when that menu item was
        // built.
        parentListener.holder.fragment.loadPartyDetail(parentListener.party);
        DialogHelper.dismissDialog();
    }
}
