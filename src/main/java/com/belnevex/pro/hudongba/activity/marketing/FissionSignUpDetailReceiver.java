/*
 * Broadcast receiver that reloads the sign-up detail whenever it receives a broadcast.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FissionSignUpDetailReceiver extends BroadcastReceiver {
    final FissionSignUpDetailActivity activity;

    FissionSignUpDetailReceiver(FissionSignUpDetailActivity activityRef) {
        this.activity = activityRef;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent is never read, so the filter this receiver is registered with decides when
        // the detail refreshes.
        this.activity.loadDetail();
    }
}
