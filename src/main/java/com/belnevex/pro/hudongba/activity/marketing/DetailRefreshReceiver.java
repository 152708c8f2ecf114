/*
 * Reloads the owning GroupBookDetailActivity on every broadcast it receives by calling loadDetail;
 * the intent's action and extras are never read.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DetailRefreshReceiver extends BroadcastReceiver {
    final GroupBookDetailActivity activity;

    DetailRefreshReceiver(GroupBookDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.loadDetail();
    }
}
