/*
 * Keeps the invitation pager looping. Index 0 and the last index hold the same layouts as the last
 * real page and the first real page, which are 6 and 1 without a poster image, or 8 and 1 with
 * one. onPageSelected maps each selection to a real page in activity.pageIndex. Once scrolling
 * goes idle, onPageScrollStateChanged jumps to that page without animation. The page counts of 8
 * and 10 must match InvitationPagerAdapter.getCount.
 */
package com.belnevex.hudongba.activity.manage;

import android.support.v4.view.ViewPager;

class InvitationPageChangeListener implements ViewPager.OnPageChangeListener {

    final InvitationActivity activity;

    InvitationPageChangeListener(InvitationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        if (activity.posterImage.isEmpty()) {
            // Without a poster, position 7 maps to 1 and position 0 maps to 6. For example,
            // swiping forward from 6 lands on 7, and pageIndex becomes 1.
            if (position == 7) {
                activity.pageIndex = 1;
            } else if (position == 0) {
                activity.pageIndex = 6;
            } else {
                activity.pageIndex = position;
            }
        } else {
            // With a poster, 9 maps to 1 and 0 maps to 8. Positions 1 through 8 pass through
            // unchanged.
            if (position == 9) {
                activity.pageIndex = 1;
            } else if (position == 0) {
                activity.pageIndex = 8;
            } else {
                activity.pageIndex = position;
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // The jump waits for the idle state so it does not cut into the swipe animation.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            if (activity.posterImage.isEmpty()) {
                // The non-short-circuit | gives the same result as || here. The jump also runs
                // when the user lands on 1 or 6 directly, and in that case the target is the
                // current item.
                if (activity.pageIndex == 1 | activity.pageIndex == 6) {
                    activity.viewPager.setCurrentItem(activity.pageIndex, false);
                }
            } else {
                if (activity.pageIndex == 1 | activity.pageIndex == 8) {
                    activity.viewPager.setCurrentItem(activity.pageIndex, false);
                }
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

}
