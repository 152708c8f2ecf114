/*
 * Cancel button of the close dialog for subscription type "1". It restores the switch to on
 * without sending a request.
 */
package com.belnevex.hudongba.activity.mine;

import android.view.View;

import com.belnevex.pro.hudongba.utils.DialogHelper;

class SubscriptionCloseCancelListener implements View.OnClickListener {
    final DailySummarySwitchListener parent;

    SubscriptionCloseCancelListener(DailySummarySwitchListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View view) {
        // This is set before setChecked, so a re-run of the switch callback for this re-check
        // finds stateOne 1 and skips the subscribe request.
        parent.activity.stateOne = 1;
        parent.activity.switchMessage1.setChecked(true);
        DialogHelper.dismissCenterDialog();
    }
}
