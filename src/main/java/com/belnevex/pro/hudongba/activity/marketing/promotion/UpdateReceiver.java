/*
 * Reloads the fission list from page 1 on either broadcast the fragment registers for.
 * UPDATE_ALL_PARTY reloads at once; the login action reads its isLogin extra, and the value "3"
 * also scrolls the list back to the top.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class UpdateReceiver extends BroadcastReceiver {
    final FissionListFragment fragment;

    UpdateReceiver(FissionListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("UPDATE_ALL_PARTY".equals(intent.getAction())) {
            fragment.pageNum = 1;
            fragment.loadList(7, 1);
            return;
        }
        String type = intent.getStringExtra("isLogin");
        // The isLogin extra must be present, since equals is called on it.
        if (type.equals("3")) {
            fragment.pageNum = 1;
            //加载列表
            fragment.loadList(7, 1);
            fragment.recyclerView.setFocusable(true);
            fragment.recyclerView.scrollToPosition(0);
        } else {
            fragment.pageNum = 1;
            fragment.loadList(7, 1);
        }
    }
}
