/*
 * Confirm button of the close dialog for subscription type "2". It sends the request with state
 * "0", keeps the switch off and dismisses the dialog.
 */
package com.belnevex.hudongba.activity.mine;

import android.view.View;

import com.belnevex.pro.hudongba.utils.DialogHelper;

class NewSignupCloseConfirmListener implements View.OnClickListener {
    final NewSignupSwitchListener parent;

    NewSignupCloseConfirmListener(NewSignupSwitchListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View view) {
        parent.activity.requestSubscribe("2", "0");
        parent.activity.switchMessage2.setChecked(false);
        DialogHelper.dismissCenterDialog();
    }
}
