/*
 * Scrolls the fragment's customScrollView to its bottom, then its scrollView to the top;
 * ChannelListCallback posts it after a load that asks for scrolling.
 */
package com.belnevex.hudongba.activity.manage.filter;

import android.view.View;

/**
 * 调整列表滚动位置的Runnable
 */
class ScrollToTopRunnable implements Runnable {
    final ChannelListCallback owner;

    ScrollToTopRunnable(ChannelListCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.customScrollView.fullScroll(View.FOCUS_DOWN);
        owner.owner.scrollView.fullScroll(View.FOCUS_UP);
    }
}
