/*
 * Cancel button of the close dialog for subscription type "3". It restores the switch to on, and
 * no subscription request is made.
 */
package com.belnevex.hudongba.activity.mine;

import android.view.View;

import com.belnevex.pro.hudongba.utils.DialogHelper;

class NewSignupReminderCloseCancelListener implements View.OnClickListener {
    final NewSignupReminderSwitchListener parent;

    NewSignupReminderCloseCancelListener(NewSignupReminderSwitchListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View view) {
        // This is set before setChecked, so a re-run of the switch callback for this re-check
        // finds stateThree 1 and skips the subscribe request.
        parent.activity.stateThree = 1;
        parent.activity.switchMessage3.setChecked(true);
        DialogHelper.dismissCenterDialog();
    }
}
