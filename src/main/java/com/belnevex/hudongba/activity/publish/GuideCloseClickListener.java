/*
 * Closes the guide screen on click, setting the bottom push animations for the transition before
 * calling finish.
 */
package com.belnevex.hudongba.activity.publish;

import android.view.View;

import com.belnevex.hudongba.R;

/**
 * 引导页关闭点击。
 */
class GuideCloseClickListener implements View.OnClickListener {

    final GuideAdvertisingActivity activity;

    GuideCloseClickListener(GuideAdvertisingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
        activity.finish();
    }
}
