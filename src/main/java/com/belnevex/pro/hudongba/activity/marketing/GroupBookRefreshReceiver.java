/*
 * On any received broadcast reloads the first page of sign-up data with stage "-1" and empty
 * keyword and search text, rather than the filters currently selected in the activity.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class GroupBookRefreshReceiver extends BroadcastReceiver {
    final GroupBookDataActivity activity;

    GroupBookRefreshReceiver(GroupBookDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.loadSignUpData(activity.promotionId, 1, "-1", "", "");
    }
}
