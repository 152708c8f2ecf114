/*
 * Finishes the ChooseAuthenticationTypeActivity it holds when it receives a broadcast with the
 * action "update_customsmsignature"; any other action does nothing.
 */
package com.belnevex.hudongba.activity.auth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belnevex.hudongba.utils.HudongbaUtils;

class ChooseTypeCloseReceiver extends BroadcastReceiver {
    final ChooseAuthenticationTypeActivity activity;

    ChooseTypeCloseReceiver(ChooseAuthenticationTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null or blank action fails the first check before the string comparison.
        if (HudongbaUtils.isNotBlank(intent.getAction()) && "update_customsmsignature".equals(intent.getAction())) {
            activity.finish();
        }
    }
}
