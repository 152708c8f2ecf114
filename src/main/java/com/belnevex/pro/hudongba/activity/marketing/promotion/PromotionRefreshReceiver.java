/*
 * Broadcast receiver for MarketingAllPartyFragment that, on each broadcast, posts an
 * UpdateListRunnable carrying the intent to run 2000 ms later on the Handler of the thread running
 * onReceive.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

class PromotionRefreshReceiver extends BroadcastReceiver {

    final MarketingAllPartyFragment fragment;

    PromotionRefreshReceiver(MarketingAllPartyFragment marketingAllPartyFragment) {
        this.fragment = marketingAllPartyFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        new Handler().postDelayed(new UpdateListRunnable(this, intent), 2000L);
    }
}
