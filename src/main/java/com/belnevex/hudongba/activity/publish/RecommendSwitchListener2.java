/*
 * Maps the recommend switch onto the party's limited_type and logs a statistics event on each
 * toggle.
 */
package com.belnevex.hudongba.activity.publish;

import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.view.uiview.SwitchButton;

class RecommendSwitchListener2 implements SwitchButton.OnSwitchCheckedListener {

    final TemplatePartyActivity activity;

    RecommendSwitchListener2(TemplatePartyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(SwitchButton switchButton, boolean isChecked) {
        // The value is inverted relative to the switch: off sets limited_type to "1", and on sets
        // it to "0".
        if (!isChecked) {
            StatisticsUtils.onEvent("release_party_recommend_off");
            activity.partyEntity.limited_type = "1";
        } else {
            StatisticsUtils.onEvent("release_party_recommend_on");
            activity.partyEntity.limited_type = "0";
        }
    }
}
