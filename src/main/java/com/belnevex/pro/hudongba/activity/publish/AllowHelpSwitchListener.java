/*
 * Mirrors the allow-help switch into the lottery activity. It writes "1" when the switch is on and
 * "0" when it is off, to both lotteryType and partyEntity.isAllowHelp, so the two values always
 * match.
 */
package com.belnevex.pro.hudongba.activity.publish;

import com.belnevex.hudongba.view.uiview.SwitchButton;

class AllowHelpSwitchListener implements SwitchButton.OnSwitchCheckedListener {
    final CreationLotteryPartyActivity activity;

    AllowHelpSwitchListener(CreationLotteryPartyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(SwitchButton switchButton, boolean on) {
        if (on) {
            activity.lotteryType = "1";
            // partyEntity must already be set when the switch changes, because this write goes
            // through it.
            activity.partyEntity.isAllowHelp = "1";
        } else {
            activity.lotteryType = "0";
            activity.partyEntity.isAllowHelp = "0";
        }
    }
}
