/*
 * Runs on confirming the open-form dialog that ToggleFormStateListener shows for a party in state
 * "0". It requests status "1" via changePartyStatus, then dismisses the dialog.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.pro.hudongba.utils.DialogHelper;

class ConfirmEnableFormListener implements View.OnClickListener {
    final ToggleFormStateListener parent;

    ConfirmEnableFormListener(ToggleFormStateListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.fragment.fragment.changePartyStatus("1", parent.party);
        DialogHelper.dismissDialog();
    }
}
