/*
 * Confirm handler for the open-activity dialog from ToggleActivityStateListener, which shows that
 * dialog only when the party's state is "0". It sends status "1" and dismisses the dialog.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.pro.hudongba.utils.DialogHelper;

class ConfirmEnableActivityListener implements View.OnClickListener {
    final ToggleActivityStateListener parent;

    ConfirmEnableActivityListener(ToggleActivityStateListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.fragment.fragment.changePartyStatus("1", parent.party);
        DialogHelper.dismissDialog();
    }
}
