/*
 * Whenever a broadcast arrives, reloads the first page of the join list with pay value "-1" and an
 * empty check status and keyword, not with the activity's current filters.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RefreshReceiver extends BroadcastReceiver {
    final FissionDataActivity activity;

    RefreshReceiver(FissionDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.loadJoinList(activity.promotionId, 1, "-1", "", "");

    }
}
