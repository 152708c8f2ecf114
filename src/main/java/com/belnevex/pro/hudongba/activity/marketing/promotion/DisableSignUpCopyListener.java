/*
 * Confirm handler for the close-sign-up dialog from ToggleSignUpCopyListener: it sets report
 * status "0" on the promotion through the fragment, then closes the dialog.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.pro.hudongba.utils.DialogHelper;

class DisableSignUpCopyListener implements View.OnClickListener {
    final ToggleSignUpCopyListener parent;

    DisableSignUpCopyListener(ToggleSignUpCopyListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        // Reached only when the promotion's state is not "0".
        parent.menu.fragment.setReportStatus("0", parent.promotion);
        DialogHelper.dismissDialog();
    }
}
