/*
 * Logs the release_party_theme statistics event each time the theme field on the culture publish
 * page gains focus; losing focus is ignored.
 */
package com.belnevex.hudongba.activity.publish;

import android.view.View;

import com.belnevex.hudongba.utils.StatisticsUtils;

/** 主题焦点变化埋点 */
class ThemeFocusListener implements View.OnFocusChangeListener {

    final NewTemplateCultureActivity activity;

    ThemeFocusListener(NewTemplateCultureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            StatisticsUtils.onEvent("release_party_theme");
        }
    }
}
