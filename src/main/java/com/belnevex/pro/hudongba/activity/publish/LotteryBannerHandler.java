/*
 * Advances the poster pager by one page for every message it receives, whatever the message's
 * contents.
 */
package com.belnevex.pro.hudongba.activity.publish;

import android.os.Handler;
import android.os.Message;

class LotteryBannerHandler extends Handler {

    final CreationLotteryPartyActivity host;

    LotteryBannerHandler(CreationLotteryPartyActivity activity) {
        this.host = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // No wrap-around happens here; the page index just grows by one from the current item.
        this.host.posterVp.setCurrentItem(this.host.posterVp.getCurrentItem() + 1);
    }
}
