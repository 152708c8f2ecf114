/*
 * Confirm handler for the open-group dialog that GroupToggleListener shows when the bean's state
 * equals "0". It calls togglePartyEnabled with "1" for that bean and dismisses the dialog.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.pro.hudongba.utils.DialogHelper;

class ConfirmOpenGroupListener implements View.OnClickListener {

    final GroupToggleListener toggleListener;

    ConfirmOpenGroupListener(GroupToggleListener groupToggleListener) {
        this.toggleListener = groupToggleListener;
    }

    @Override
    public void onClick(View view) {
        this.toggleListener.menuListener.fragment.togglePartyEnabled("1", this.toggleListener.bean);
        DialogHelper.dismissDialog();
    }
}
