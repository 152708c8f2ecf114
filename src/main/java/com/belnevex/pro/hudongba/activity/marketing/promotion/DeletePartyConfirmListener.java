/*
 * Runs once the group-buy delete prompt from ConfirmDeletePartyListener is confirmed. It passes
 * that listener's party to loadPartyDetail on the host fragment and dismisses the dialog.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.pro.hudongba.utils.DialogHelper;

class DeletePartyConfirmListener implements View.OnClickListener {
    final ConfirmDeletePartyListener parent;

    DeletePartyConfirmListener(ConfirmDeletePartyListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.fragment.fragment.loadPartyDetail(parent.party);
        DialogHelper.dismissDialog();
    }
}
