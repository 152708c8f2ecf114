/*
 * Reloads the first page of the fragment's list when a broadcast arrives. The UPDATE_ALL_PARTY
 * action only reloads. Any other action reads the isLogin extra, and the value "2" also scrolls
 * the list back to its top.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PartyUpdateReceiver3 extends BroadcastReceiver {

    private final LuckDrawFragment2 fragment;

    PartyUpdateReceiver3(LuckDrawFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if("UPDATE_ALL_PARTY".equals(action)){
            fragment.page = 1;
            fragment.loadList(3, fragment.page);
            return;
        }
        // Broadcasts other than UPDATE_ALL_PARTY must carry an isLogin string extra, because
        // equals is called on its value.
        if (intent.getStringExtra("isLogin").equals("2")) {
            fragment.page = 1;
            fragment.loadList(3, fragment.page);
            fragment.recyclerView.setFocusable(true);
            fragment.recyclerView.scrollToPosition(0);
        } else {
            fragment.page = 1;
            fragment.loadList(3, fragment.page);
        }

    }

}
