/*
 * Hides TabMainActivity's issueHintLayoutSecondary when any message arrives, ignoring what and
 * obj, so any posted message works.
 */
package com.belnevex.hudongba.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class HideViewVHandler extends Handler {
    final TabMainActivity activity;

    HideViewVHandler(final TabMainActivity tabMainActivity) {
        this.activity = tabMainActivity;
    }

    @Override
    public void handleMessage(Message message) {
        activity.issueHintLayoutSecondary.setVisibility(View.GONE);
    }
}
