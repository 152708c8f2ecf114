/*
 * Mirrors the switch button's state into the fission party entity's isBarrage flag. It writes "1"
 * when the switch is checked and "0" when it is unchecked, so the entity always holds the latest
 * choice.
 */
package com.belnevex.pro.hudongba.activity.publish;

import com.belnevex.hudongba.view.uiview.SwitchButton;

class BarrageSwitchListener implements SwitchButton.OnSwitchCheckedListener {
    final CreationFissionPartyActivity activity;

    BarrageSwitchListener(CreationFissionPartyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(SwitchButton switchButton, boolean isChecked) {
        if (isChecked) {
            activity.partyEntity.isBarrage = "1";
        } else {
            activity.partyEntity.isBarrage = "0";
        }
    }
}
