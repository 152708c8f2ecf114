/*
 * On any broadcast it receives, reloads page 1 of the sign-up list with filter -1 and an empty
 * keyword, ignoring the intent's contents.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SignUpDataRefreshReceiver extends BroadcastReceiver {
    final SignUpDataActivity activity;

    SignUpDataRefreshReceiver(SignUpDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.loadData(activity.promotionId, 1, "-1", "");
    }
}
