/*
 * Cancel button of the close dialog for subscription type "4". It puts the switch back on without
 * sending any request.
 */
package com.belnevex.hudongba.activity.mine;

import android.view.View;

import com.belnevex.pro.hudongba.utils.DialogHelper;

class LeadRadarCloseCancelListener implements View.OnClickListener {
    final LeadRadarSwitchListener parent;

    LeadRadarCloseCancelListener(LeadRadarSwitchListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View view) {
        // This is set before setChecked so that, if the switch callback runs for this re-check, it
        // sees stateFour 1 and skips the subscribe request.
        parent.activity.stateFour = 1;
        parent.activity.switchMessage4.setChecked(true);
        DialogHelper.dismissCenterDialog();
    }
}
