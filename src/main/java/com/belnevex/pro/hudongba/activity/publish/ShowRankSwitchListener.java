/*
 * Keeps the party entity's isShowRank flag in step with the rank switch: "1" when it is on and "0"
 * when it is off, the same pair the barrage switch writes.
 */
package com.belnevex.pro.hudongba.activity.publish;

import com.belnevex.hudongba.view.uiview.SwitchButton;

class ShowRankSwitchListener implements SwitchButton.OnSwitchCheckedListener {
    final CreationFissionPartyActivity activity;

    ShowRankSwitchListener(CreationFissionPartyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(SwitchButton switchButton, boolean isChecked) {
        if (isChecked) {
            activity.partyEntity.isShowRank = "1";
        } else {
            activity.partyEntity.isShowRank = "0";
        }
    }
}
