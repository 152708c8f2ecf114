/*
 * Maps the allow-recommend switch on the culture publish page to party.limited_type and logs an on
 * or off event. Switches with any other id are ignored.
 */
package com.belnevex.hudongba.activity.publish;

import android.view.View;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.view.uiview.SlideSwitch;

/** 推荐开关 */
class RecommendSwitchListener implements SlideSwitch.SlideStateListener {

    final NewTemplateCultureActivity activity;

    RecommendSwitchListener(NewTemplateCultureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void slideState(View view, boolean slideState) {
        switch (view.getId()) {
            case R.id.switch_publish_allow_recommend:
                if (!slideState) {
                    StatisticsUtils.onEvent("release_party_recommend_off");
                    // The stored value is the inverse of the switch state: off stores "1" and on
                    // stores "0".
                    activity.party.limited_type = "1";
                } else {
                    StatisticsUtils.onEvent("release_party_recommend_on");
                    activity.party.limited_type = "0";
                }
                break;
            default:
                break;
        }
    }
}
