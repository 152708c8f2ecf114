/*
 * Confirm button of the open-sign-up dialog raised by ToggleSignUpListener2: it asks the fragment
 * to set the item's status to "1", then closes the dialog.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.pro.hudongba.utils.DialogHelper;

class ConfirmOpenSignUpListener implements View.OnClickListener {
    final ToggleSignUpListener2 toggleListener;

    ConfirmOpenSignUpListener(ToggleSignUpListener2 toggleListener) {
        this.toggleListener = toggleListener;
    }

    @Override
    public void onClick(View v) {
        // Fragment and item are both reached through the toggle listener, the only stored link.
        this.toggleListener.parent.fragment.changeStatus("1", this.toggleListener.item);
        DialogHelper.dismissDialog();
    }
}
