/*
 * Reloads the first page of promotions when a party-update broadcast arrives, including the one
 * the delete and form-toggle callbacks send.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PartyUpdateReceiver extends BroadcastReceiver {
    final PromotionListFragment fragment;

    PartyUpdateReceiver(PromotionListFragment promotionListFragment) {
        this.fragment = promotionListFragment;
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        // Each path reloads with page argument 1 and sets the fragment's page counter to 1, so a
        // later load-more asks for page 2.
        if ("UPDATE_ALL_PARTY".equals(intent.getAction())) {
            this.fragment.page = 1;
            this.fragment.loadPromotions(5, 1);
            return;
        }
        String stringExtra = intent.getStringExtra("isLogin");
        // Only the "4" value of the isLogin extra also scrolls the list back to the top.
        if (stringExtra.equals("4")) {
            this.fragment.loadPromotions(5, 1);
            this.fragment.page = 1;
            this.fragment.recyclerView.setFocusable(true);
            this.fragment.recyclerView.scrollToPosition(0);
            return;
        }
        this.fragment.loadPromotions(5, 1);
        this.fragment.page = 1;
    }
}
