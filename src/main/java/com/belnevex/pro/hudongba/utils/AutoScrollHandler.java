/*
 * Handler that is also its own Runnable: each run moves the ViewPager forward one page and reposts
 * itself, stepping every 2000 ms until stopAutoScroll removes it.
 */
package com.belnevex.pro.hudongba.utils;

import android.os.Handler;
import android.support.v4.view.ViewPager;

public class AutoScrollHandler extends Handler implements Runnable {

    private ViewPager viewPager;

    public AutoScrollHandler(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public void run() {
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
        postDelayed(this, 2000L);
    }

    public void startAutoScroll() {
        // Clearing any pending run first keeps only one loop queued, so repeated starts don't
        // speed up paging.
        removeCallbacks(this);
        postDelayed(this, 2000L);
    }

    public void stopAutoScroll() {
        removeCallbacks(this);
    }
}
