/*
 * Records the me_set_idear_what analytics event each time the watched view gains focus, so
 * repeated focusing logs repeated events; losing focus records nothing.
 */
package com.belnevex.hudongba.activity.mine;

import android.view.View;

import com.belnevex.hudongba.utils.StatisticsUtils;

/**
 * 问题描述焦点监听
 */
class FeedBackWhatFocusListener implements View.OnFocusChangeListener {
    final FeedBackActivity activity;

    FeedBackWhatFocusListener(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            StatisticsUtils.trackEvent("me_set_idear_what");
        }
    }
}
