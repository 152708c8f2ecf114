/*
 * Reloads the sign-up detail through loadDetail whenever a broadcast reaches it, without reading
 * the intent.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SignUpDetailRefreshReceiver extends BroadcastReceiver {
    final SignUpDetailActivity activity;

    SignUpDetailRefreshReceiver(SignUpDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.loadDetail();
    }
}
