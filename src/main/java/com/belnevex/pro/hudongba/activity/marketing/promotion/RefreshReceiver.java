/*
 * Broadcast receiver that reloads the promotion list fragment from page 1 with type 1.
 * UPDATE_ALL_PARTY reloads at once. Any other action reads the isLogin extra, and when it equals
 * "0" also makes the list focusable and scrolls it back to the top.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RefreshReceiver extends BroadcastReceiver {
    final PromotionListFragment2 fragment;

    RefreshReceiver(PromotionListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("UPDATE_ALL_PARTY".equals(intent.getAction())) { //刷新列表
            fragment.currentPage = 1;
            fragment.loadPromotions(1, 1);
            return;
        }
        // Any intent other than UPDATE_ALL_PARTY must carry an isLogin string extra, because
        // equals is called on the value directly.
        if (intent.getStringExtra("isLogin").equals("0")) {
            fragment.currentPage = 1;
            fragment.loadPromotions(1, 1);
            fragment.recyclerView.setFocusable(true);
            fragment.recyclerView.scrollToPosition(0);
        } else {
            fragment.currentPage = 1;
            fragment.loadPromotions(1, 1);
        }
    }
}
