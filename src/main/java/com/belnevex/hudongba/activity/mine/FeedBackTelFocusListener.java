/*
 * Records the me_set_idear_tel analytics event each time the watched view gains focus, so repeated
 * focusing logs repeated events; losing focus records nothing.
 */
package com.belnevex.hudongba.activity.mine;

import android.view.View;

import com.belnevex.hudongba.utils.StatisticsUtils;

/**
 * 联系电话焦点监听
 */
class FeedBackTelFocusListener implements View.OnFocusChangeListener {
    final FeedBackActivity activity;

    FeedBackTelFocusListener(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            StatisticsUtils.trackEvent("me_set_idear_tel");
        }
    }
}
