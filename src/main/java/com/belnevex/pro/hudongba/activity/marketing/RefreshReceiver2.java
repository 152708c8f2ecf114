/*
 * On any received broadcast, reloads page 1 of the participant list with status "-1", an empty win
 * filter and an empty keyword, ignoring the current selections.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RefreshReceiver2 extends BroadcastReceiver {
    final LuckDrawDataActivity activity;

    RefreshReceiver2(LuckDrawDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.loadData(activity.promotionId, 1, "-1", "","");
    }
}
