/*
 * Moves focus to the host's content layout during small vertical scrolls.
 */
package com.belnevex.pro.hudongba.activity.publish;

import android.view.View;

class LotteryScrollListener implements View.OnScrollChangeListener {

    final CreationLotteryPartyActivity host;

    LotteryScrollListener(CreationLotteryPartyActivity activity) {
        this.host = activity;
    }

    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Only scrolls that move less than 100 pixels vertically between callbacks take focus. For
        // example, going from 300 to 350 does; going from 300 to 450 does not.
        if (Math.abs(oldScrollY - scrollY) < 100) {
            this.host.llContent.setFocusableInTouchMode(true);
            this.host.llContent.requestFocus();
        }
    }
}
