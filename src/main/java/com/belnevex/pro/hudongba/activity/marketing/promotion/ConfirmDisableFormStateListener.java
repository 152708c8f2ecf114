/*
 * Handles confirmation of the close-form dialog opened by ToggleFormStateConfirmListener. It
 * passes status "0" and the parent's party to changePartyStatus, then dismisses the dialog through
 * DialogHelper.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.pro.hudongba.utils.DialogHelper;

class ConfirmDisableFormStateListener implements View.OnClickListener {
    final ToggleFormStateConfirmListener parent;

    ConfirmDisableFormStateListener(ToggleFormStateConfirmListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.fragment.fragment.changePartyStatus("0", parent.party);
        DialogHelper.dismissDialog();
    }
}
