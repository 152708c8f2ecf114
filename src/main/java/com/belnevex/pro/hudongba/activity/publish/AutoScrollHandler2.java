/*
 * Moves the poster pager forward one page for each message whose what is 0; other messages get
 * only the base Handler handling.
 */
package com.belnevex.pro.hudongba.activity.publish;

import android.os.Handler;
import android.os.Message;

class AutoScrollHandler2 extends Handler {
    final CreationApplyPartyActivity activity;

    AutoScrollHandler2(CreationApplyPartyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 0) {
            activity.posterPager.setCurrentItem(activity.posterPager.getCurrentItem() + 1);
        }
    }
}
