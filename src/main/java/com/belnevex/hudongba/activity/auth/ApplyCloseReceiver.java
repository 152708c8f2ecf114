/*
 * Finishes the ApplyAuthenticationActivity given to the constructor when a broadcast arrives whose
 * action is exactly "update_customsmsignature".
 */
package com.belnevex.hudongba.activity.auth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belnevex.hudongba.utils.HudongbaUtils;

class ApplyCloseReceiver extends BroadcastReceiver {
    final ApplyAuthenticationActivity activity;

    ApplyCloseReceiver(ApplyAuthenticationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null, blank or different action fails this test, so those broadcasts leave the
        // activity open.
        if (HudongbaUtils.isNotBlank(intent.getAction()) && "update_customsmsignature".equals(intent.getAction())) {
            activity.finish();
        }
    }
}
