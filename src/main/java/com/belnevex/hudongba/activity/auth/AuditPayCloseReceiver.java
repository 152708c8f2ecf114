/*
 * Closes the AuditPayNewActivity held here when it receives a broadcast with the action
 * "update_customsmsignature"; broadcasts with other actions change nothing.
 */
package com.belnevex.hudongba.activity.auth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belnevex.hudongba.utils.HudongbaUtils;

class AuditPayCloseReceiver extends BroadcastReceiver {
    final AuditPayNewActivity auditPayActivity;

    AuditPayCloseReceiver(AuditPayNewActivity activity) {
        auditPayActivity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The blank check comes first, and only this exact action string leads to finish().
        if (HudongbaUtils.isNotBlank(intent.getAction()) && "update_customsmsignature".equals(intent.getAction())) {
            auditPayActivity.finish();
        }
    }
}
