/*
 * Mirrors the switch button into the activity's levelSwitchState as the string "1" when checked
 * and "0" when unchecked, the value CommissionClickListener later submits with the amount.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import com.belnevex.hudongba.view.uiview.SwitchButton;

class DistributionSwitchListener implements SwitchButton.OnSwitchCheckedListener {

    final DistributionDetailActivity activity;

    DistributionSwitchListener(DistributionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(SwitchButton switchButton, boolean isChecked) {
        if (isChecked) {
            activity.levelSwitchState = "1";
        } else {
            activity.levelSwitchState = "0";
        }
    }
}
