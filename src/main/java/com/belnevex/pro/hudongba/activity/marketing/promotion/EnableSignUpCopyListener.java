/*
 * Confirm handler for the open-sign-up dialog from ToggleSignUpCopyListener: it sets report status
 * "1" on the promotion through the fragment, then closes the dialog.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.pro.hudongba.utils.DialogHelper;

class EnableSignUpCopyListener implements View.OnClickListener {
    final ToggleSignUpCopyListener parent;

    EnableSignUpCopyListener(ToggleSignUpCopyListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        // Reached only when the promotion's state is "0".
        parent.menu.fragment.setReportStatus("1", parent.promotion);
        DialogHelper.dismissDialog();
    }
}
