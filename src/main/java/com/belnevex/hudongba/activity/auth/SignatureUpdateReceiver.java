/*
 * Closes ApplyAuthenticationFirstTipActivity when it receives a broadcast whose action is
 * "update_customsmsignature"; a blank or different action is ignored.
 */
package com.belnevex.hudongba.activity.auth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belnevex.hudongba.utils.HudongbaUtils;

class SignatureUpdateReceiver extends BroadcastReceiver {

    final ApplyAuthenticationFirstTipActivity activity;

    SignatureUpdateReceiver(ApplyAuthenticationFirstTipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (HudongbaUtils.isNotBlank(intent.getAction()) && "update_customsmsignature".equals(intent.getAction())) {
            activity.finish();
        }
    }
}
