/*
 * Confirm handler for closing signup. It sets the party's status to "0" through the fragment, then
 * closes the dialog.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.pro.hudongba.utils.DialogHelper;

class SignupCloseDialogListener implements View.OnClickListener {

    final SignupToggleClickListener parentListener;

    SignupCloseDialogListener(SignupToggleClickListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void onClick(View v) {
        // SignupOpenDialogListener makes the same call with "1".
        parentListener.holder.fragment.changePartyStatus("0", parentListener.party);
        DialogHelper.dismissDialog();
    }
}
