/*
 * Keeps the voucher pager's indicator and action buttons in step with the selected ticket. In mode
 * 1 the dot for the page is selected; in mode 2 the seek bar is moved. Any other mode updates
 * neither. The buttons are updated on every selection from the ticket list given at construction.
 */
package com.belnevex.hudongba.activity.mine;

import android.support.v4.view.ViewPager;

import java.util.List;

/**
 * 页码改变监听器
 */
class TicketPageChangeListener implements ViewPager.OnPageChangeListener {

    final PartyJoinDetailsActivity activity;
    final List tickets;

    TicketPageChangeListener(PartyJoinDetailsActivity activity, List tickets) {
        this.activity = activity;
        this.tickets = tickets;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Every scroll frame clears loaded, so a page reached by swiping moves the seek bar below.
        // The seek bar position is kept as it is only while loaded is true.
        activity.loaded = false;
    }

    @Override
    public void onPageSelected(int position) {
        if (activity.pagerMode == 1) {// 页码切换模式
            activity.selectDot(position);
        } else if (activity.pagerMode == 2) {// seekbar模式
            // Progress is the page index times 500, so page 3 sets the seek bar to 1500.
            if (!activity.loaded) {
                // 跟滑动进度联动
                activity.seekBar.setProgress(position * 500);
            }
        }
        // tickets must be the same list the pager shows, so the button state belongs to the
        // selected page.
        activity.updateButtons(tickets);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
