/*
 * Advances the activity's poster pager by one page whenever a message with what 0 arrives;
 * messages with other codes are ignored.
 */
package com.belnevex.pro.hudongba.activity.publish;

import android.os.Handler;
import android.os.Message;

/**
 * 海报自动轮播
 */
class GroupPartyHandler extends Handler {

    /**
     * 外部模块的实例
     */
    final CreationGroupPartyActivity activity;

    GroupPartyHandler(CreationGroupPartyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 0) {
            // No follow-up message is posted here, so each step of the carousel needs its own
            // message.
            activity.posterPager.setCurrentItem(activity.posterPager.getCurrentItem() + 1);
        }
    }

}
