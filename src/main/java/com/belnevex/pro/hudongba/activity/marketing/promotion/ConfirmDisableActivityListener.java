/*
 * Runs when the close-activity dialog from ToggleActivityStateListener is confirmed. It sends
 * status "0" for the parent's party through changePartyStatus, then closes the dialog.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.pro.hudongba.utils.DialogHelper;

class ConfirmDisableActivityListener implements View.OnClickListener {
    final ToggleActivityStateListener parent;

    ConfirmDisableActivityListener(ToggleActivityStateListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.fragment.fragment.changePartyStatus("0", parent.party);
        DialogHelper.dismissDialog();
    }
}
