/*
 * Work run for a refresh broadcast on behalf of PromotionRefreshReceiver. For "UPDATE_ALL_PARTY",
 * and for any other action, it resets the owner's fragment to page 1 and calls loadPartyList with
 * its statusFilter. Only an intent whose "isLogin" extra is "1" also scrolls the list back to the
 * top.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.content.Intent;

class UpdateListRunnable implements Runnable {

    final PromotionRefreshReceiver owner;
    final Intent intent;

    UpdateListRunnable(PromotionRefreshReceiver owner, Intent intent) {
        this.owner = owner;
        this.intent = intent;
    }

    @Override
    public void run() {
        if ("UPDATE_ALL_PARTY".equals(intent.getAction())) {
            owner.fragment.pageNo = 1;
            owner.fragment.loadPartyList(owner.fragment.statusFilter, 1);
        } else {
            // Any intent other than "UPDATE_ALL_PARTY" must carry an "isLogin" string extra,
            // because equals is called on it without a null check.
            if (intent.getStringExtra("isLogin").equals("1")) {
                owner.fragment.pageNo = 1;
                owner.fragment.loadPartyList(owner.fragment.statusFilter, 1);
                owner.fragment.recyclerView.setFocusable(true);
                owner.fragment.recyclerView.scrollToPosition(0);
            } else {
                owner.fragment.pageNo = 1;
                owner.fragment.loadPartyList(owner.fragment.statusFilter, 1);
            }
        }
    }
}
