/*
 * Confirm button of the close-sign-up dialog raised by ToggleSignUpMenuListener: it asks the
 * fragment to set the item's status to "0", then closes the dialog.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.pro.hudongba.utils.DialogHelper;

class ConfirmCloseSignUpMenuListener implements View.OnClickListener {
    final ToggleSignUpMenuListener toggleListener;

    ConfirmCloseSignUpMenuListener(ToggleSignUpMenuListener toggleListener) {
        this.toggleListener = toggleListener;
    }

    @Override
    public void onClick(View v) {
        // Fragment and item are both reached through the toggle listener, the only stored link.
        this.toggleListener.parent.fragment.changeStatus("0", this.toggleListener.item);
        DialogHelper.dismissDialog();
    }
}
