/*
 * Confirm button of the close dialog for subscription type "3". It sends the request with state
 * "0", keeps the switch off and then dismisses the centered dialog.
 */
package com.belnevex.hudongba.activity.mine;

import android.view.View;

import com.belnevex.pro.hudongba.utils.DialogHelper;

class NewSignupReminderCloseConfirmListener implements View.OnClickListener {
    final NewSignupReminderSwitchListener parent;

    NewSignupReminderCloseConfirmListener(NewSignupReminderSwitchListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View view) {
        parent.activity.requestSubscribe("3", "0");
        parent.activity.switchMessage3.setChecked(false);
        DialogHelper.dismissCenterDialog();
    }
}
