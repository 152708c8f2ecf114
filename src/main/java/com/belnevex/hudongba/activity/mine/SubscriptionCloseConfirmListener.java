/*
 * Confirm button of the close dialog for subscription type "1". It sends the request with state
 * "0", keeps the switch off and dismisses the dialog.
 */
package com.belnevex.hudongba.activity.mine;

import android.view.View;

import com.belnevex.pro.hudongba.utils.DialogHelper;

class SubscriptionCloseConfirmListener implements View.OnClickListener {
    final DailySummarySwitchListener parent;

    SubscriptionCloseConfirmListener(DailySummarySwitchListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View view) {
        parent.activity.requestSubscribe("1", "0");
        parent.activity.switchMessage1.setChecked(false);
        DialogHelper.dismissCenterDialog();
    }
}
