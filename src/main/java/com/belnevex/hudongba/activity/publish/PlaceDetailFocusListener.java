/*
 * Logs the release_party_place_detailed statistics event whenever the detailed-address field on
 * the culture publish page gains focus; losing focus logs nothing.
 */
package com.belnevex.hudongba.activity.publish;

import android.view.View;

import com.belnevex.hudongba.utils.StatisticsUtils;

/** 详细地址焦点变化埋点 */
class PlaceDetailFocusListener implements View.OnFocusChangeListener {

    final NewTemplateCultureActivity activity;

    PlaceDetailFocusListener(NewTemplateCultureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            StatisticsUtils.onEvent("release_party_place_detailed");
        }
    }
}
