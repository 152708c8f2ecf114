/*
 * Maps the auto-group switch onto partyEntity.isAutoGroup, storing "1" when checked and "0" when
 * unchecked, so the entity holds the flag as text.
 */
package com.belnevex.pro.hudongba.activity.publish;

import com.belnevex.hudongba.view.uiview.SwitchButton;

class GroupPartyAutoGroupSwitchListener implements SwitchButton.OnSwitchCheckedListener {

    final CreationGroupPartyActivity host;

    GroupPartyAutoGroupSwitchListener(CreationGroupPartyActivity activity) {
        this.host = activity;
    }

    @Override
    public void onCheckedChanged(SwitchButton button, boolean checked) {
        if (checked)
            this.host.partyEntity.isAutoGroup = "1";
         else
            this.host.partyEntity.isAutoGroup = "0";
    }
}
