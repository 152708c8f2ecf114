/*
 * Maps the show-data switch onto partyEntity.isShowData, storing "1" when checked and "0" when
 * unchecked.
 */
package com.belnevex.pro.hudongba.activity.publish;

import com.belnevex.hudongba.view.uiview.SwitchButton;

class GroupShowDataSwitchListener implements SwitchButton.OnSwitchCheckedListener {

    final CreationGroupPartyActivity host;

    GroupShowDataSwitchListener(CreationGroupPartyActivity activity) {
        this.host = activity;
    }

    @Override
    public void onCheckedChanged(SwitchButton button, boolean checked) {
        if (checked)
            this.host.partyEntity.isShowData = "1";
         else
            this.host.partyEntity.isShowData = "0";
    }
}
