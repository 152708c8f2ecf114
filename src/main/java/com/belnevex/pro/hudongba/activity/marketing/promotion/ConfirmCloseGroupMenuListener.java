/*
 * Handles the confirm button of the close-group dialog that GroupToggleMenuListener shows when the
 * bean's state is anything other than "0".
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.pro.hudongba.utils.DialogHelper;

class ConfirmCloseGroupMenuListener implements View.OnClickListener {

    final GroupToggleMenuListener toggleListener;

    ConfirmCloseGroupMenuListener(GroupToggleMenuListener groupToggleMenuListener) {
        this.toggleListener = groupToggleMenuListener;
    }

    @Override
    public void onClick(View view) {
        // Sends "0" for the captured bean; "0" is the state for which the toggle listeners offer
        // to open the group again.
        this.toggleListener.menuListener.fragment.togglePartyEnabled("0", this.toggleListener.bean);
        DialogHelper.dismissDialog();
    }
}
