/*
 * Confirm handler for ToggleStateClickListener's take-down dialog. It sets the party's status to
 * "0", then closes the dialog.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.pro.hudongba.utils.DialogHelper;

class UnpublishDialogListener implements View.OnClickListener {

    final ToggleStateClickListener parentListener;

    UnpublishDialogListener(ToggleStateClickListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void onClick(View v) {
        // PublishDialogListener makes the same call with "1".
        parentListener.holder.fragment.changePartyStatus("0", parentListener.party);
        DialogHelper.dismissDialog();
    }
}
