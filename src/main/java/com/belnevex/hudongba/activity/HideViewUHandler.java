/*
 * Hides TabMainActivity's issueHintLayout when any message arrives, ignoring what and obj, so an
 * empty or delayed message works.
 */
package com.belnevex.hudongba.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class HideViewUHandler extends Handler {
    final TabMainActivity activity;

    HideViewUHandler(final TabMainActivity tabMainActivity) {
        this.activity = tabMainActivity;
    }

    @Override
    public void handleMessage(Message message) {
        activity.issueHintLayout.setVisibility(View.GONE);
    }
}
