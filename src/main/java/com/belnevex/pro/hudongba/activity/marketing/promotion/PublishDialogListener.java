/*
 * Confirm handler for ToggleStateClickListener's publish dialog. It sets the party's status to "1"
 * through the fragment and closes the dialog.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.pro.hudongba.utils.DialogHelper;

class PublishDialogListener implements View.OnClickListener {

    final ToggleStateClickListener parentListener;

    PublishDialogListener(ToggleStateClickListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void onClick(View v) {
        // UnpublishDialogListener makes the same call with "0".
        parentListener.holder.fragment.changePartyStatus("1", parentListener.party);
        DialogHelper.dismissDialog();
    }
}
