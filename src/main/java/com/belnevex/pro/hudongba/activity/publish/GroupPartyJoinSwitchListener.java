/*
 * Maps the join switch onto partyEntity.isShowJoin with inverted values: checked stores "0",
 * unchecked stores "1".
 */
package com.belnevex.pro.hudongba.activity.publish;

import com.belnevex.hudongba.view.uiview.SwitchButton;

class GroupPartyJoinSwitchListener implements SwitchButton.OnSwitchCheckedListener {

    final CreationGroupPartyActivity host;

    GroupPartyJoinSwitchListener(CreationGroupPartyActivity activity) {
        this.host = activity;
    }

    @Override
    public void onCheckedChanged(SwitchButton button, boolean checked) {
        if (checked)
            this.host.partyEntity.isShowJoin = "0";
         else
            this.host.partyEntity.isShowJoin = "1";
    }
}
