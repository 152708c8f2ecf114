/*
 * Confirm handler for the close-form dialog raised by ToggleFormStateListener. It requests status
 * "0" for that listener's party via changePartyStatus, then dismisses the dialog.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.pro.hudongba.utils.DialogHelper;

class ConfirmDisableFormListener implements View.OnClickListener {
    final ToggleFormStateListener parent;

    ConfirmDisableFormListener(ToggleFormStateListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.fragment.fragment.changePartyStatus("0", parent.party);
        DialogHelper.dismissDialog();
    }
}
