/*
 * Finishes the AuthShopMsgActivity passed in when a broadcast arrives whose action equals
 * "update_customsmsignature"; any other action is ignored.
 */
package com.belnevex.hudongba.activity.auth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belnevex.hudongba.utils.HudongbaUtils;

/**
 * The close broadcast receiver for AuthShopMsgActivity.
 */
class AuthShopCloseReceiver extends BroadcastReceiver {
    final AuthShopMsgActivity activity;

    AuthShopCloseReceiver(AuthShopMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Both conditions must hold, so a null or blank action never closes the screen.
        if (HudongbaUtils.isNotBlank(intent.getAction()) && "update_customsmsignature".equals(intent.getAction())) {
            activity.finish();
        }
    }
}
