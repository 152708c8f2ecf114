/*
 * Cancel button of the close-notification dialog: turns the switch back on and restores status
 * "1", undoing the requested close.
 */
package com.belnevex.hudongba.activity.mine;

import android.view.View;

class NotificationCloseCancelListener implements View.OnClickListener {
    final NotificationSwitchListener parent;

    NotificationCloseCancelListener(NotificationSwitchListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.activity.messageSwitch.setChecked(true);
        parent.activity.status = "1";
    }
}
