/*
 * Confirm button of the close dialog for subscription type "4". It sends the request with state
 * "0", keeps the switch off and dismisses the dialog.
 */
package com.belnevex.hudongba.activity.mine;

import android.view.View;

import com.belnevex.pro.hudongba.utils.DialogHelper;

class LeadRadarCloseConfirmListener implements View.OnClickListener {
    final LeadRadarSwitchListener parent;

    LeadRadarCloseConfirmListener(LeadRadarSwitchListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View view) {
        parent.activity.requestSubscribe("4", "0");
        parent.activity.switchMessage4.setChecked(false);
        DialogHelper.dismissCenterDialog();
    }
}
