/*
 * Runnable posted by the layout listener. It reaches the activity through that listener and
 * scrolls the activity's scroll view fully down.
 */
package com.belnevex.hudongba.activity.publish;

import android.widget.ScrollView;

class ScrollToBottomTask implements Runnable {
    final ScrollOnLayoutListener scrollListener;

    ScrollToBottomTask(ScrollOnLayoutListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public void run() {
        scrollListener.activity.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
    }
}
