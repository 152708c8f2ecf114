/*
 * Listens for two broadcast actions for the marketing activity. A login broadcast hands its
 * isLogin extra to the activity, which stores it and selects the matching tab. A publish broadcast
 * closes the activity.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LoginStateReceiver extends BroadcastReceiver {
    final TabMyMarketingActivity activity;

    LoginStateReceiver(TabMyMarketingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        if (action.equals("isLogin.action")) {
            this.activity.pendingType = intent.getStringExtra("isLogin");
            this.activity.selectTab(activity.pendingType);
        } else if (action.equals("publish.action")) {
            this.activity.finish();
        }
    }
}
