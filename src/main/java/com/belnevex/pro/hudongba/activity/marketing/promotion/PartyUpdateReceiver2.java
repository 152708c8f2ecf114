/*
 * Receives the login and UPDATE_ALL_PARTY broadcasts that the fragment registers for, and reloads
 * page 1 of its list in every case.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PartyUpdateReceiver2 extends BroadcastReceiver {

    final LuckDrawFragment fragment;

    PartyUpdateReceiver2(LuckDrawFragment luckDrawFragment) {
        this.fragment = luckDrawFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("UPDATE_ALL_PARTY".equals(intent.getAction())) {
            fragment.pageNo = 1;
            fragment.loadPromotions(4, fragment.pageNo);
            return;
        }
        // Any other action is treated as the login broadcast. An isLogin extra of "3" also scrolls
        // the list to the top, and every other value only reloads.
        if (intent.getStringExtra("isLogin").equals("3")) {
            fragment.pageNo = 1;
            fragment.loadPromotions(4, fragment.pageNo);
            fragment.recyclerView.setFocusable(true);
            fragment.recyclerView.scrollToPosition(0);
        } else {
            fragment.pageNo = 1;
            fragment.loadPromotions(4, fragment.pageNo);
        }
    }
}
