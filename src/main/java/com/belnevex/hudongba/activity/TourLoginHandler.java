/*
 * Applies a login result to the trip page: message 0 marks it logged in, 1 logged out, other codes
 * are ignored, and both cases refresh the login-dependent views.
 */
package com.belnevex.hudongba.activity;

import android.os.Handler;
import android.os.Message;

class TourLoginHandler extends Handler {
    final TabTourActivity activity;

    TourLoginHandler(TabTourActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                activity.loggedIn = true;
                activity.refreshLoginState();
                return;
            case 1:
                activity.loggedIn = false;
                activity.refreshLoginState();
                // Only logout touches the week adapter, turning its dots off; the login case
                // leaves them as they are.
                activity.weekAdapter.setShowDots(activity.loggedIn);
                activity.weekAdapter.notifyDataSetChanged();
                return;
            default:
                return;
        }
    }
}
