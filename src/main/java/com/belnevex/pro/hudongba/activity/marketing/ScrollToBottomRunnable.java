/*
 * Scrolls the form's scroll view fully down, reaching it through the listener's activity field,
 * since this object holds only the listener.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.widget.ScrollView;

class ScrollToBottomRunnable implements Runnable {
    final ScrollToBottomLayoutListener listener;

    ScrollToBottomRunnable(ScrollToBottomLayoutListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
    }
}
