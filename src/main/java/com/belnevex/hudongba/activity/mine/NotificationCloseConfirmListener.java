/*
 * Confirm button of the close-notification dialog: keeps the switch off, sets status "0" and hides
 * the trigger and audit layouts that turning the switch on shows.
 */
package com.belnevex.hudongba.activity.mine;

import android.view.View;

class NotificationCloseConfirmListener implements View.OnClickListener {
    final NotificationSwitchListener parent;

    NotificationCloseConfirmListener(NotificationSwitchListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View view) {
        parent.activity.messageSwitch.setChecked(false);
        parent.activity.status = "0";
        parent.activity.triggerLayout.setVisibility(View.GONE);
        parent.activity.auditLayout.setVisibility(View.GONE);
    }
}
