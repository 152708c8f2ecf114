/*
 * Finishes the AuthenticationAuditStateActivity given at construction when a broadcast comes in
 * with the action "update_customsmsignature"; other broadcasts leave it open.
 */
package com.belnevex.hudongba.activity.auth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belnevex.hudongba.utils.HudongbaUtils;

/**
 * The close broadcast receiver for AuthenticationAuditStateActivity.
 */
class AuthStateCloseReceiver extends BroadcastReceiver {
    final AuthenticationAuditStateActivity activity;

    AuthStateCloseReceiver(AuthenticationAuditStateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only this one action string finishes the activity.
        if (HudongbaUtils.isNotBlank(intent.getAction()) && "update_customsmsignature".equals(intent.getAction())) {
            activity.finish();
        }
    }
}
