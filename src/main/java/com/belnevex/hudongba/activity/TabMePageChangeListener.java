/*
 * Runs when a page of TabMeActivity's pager is selected. It stores the position in vipState and
 * stops the VIP marquee on page 1, starting it on any other page. It refreshes the badges or red
 * dots for the selected side, then saves the position under "acache.tabindex_switch_position".
 * Finally it broadcasts "update_statusbar_color" with the position.
 */
package com.belnevex.hudongba.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.belnevex.hudongba.utils.CacheUtil;

class TabMePageChangeListener implements ViewPager.OnPageChangeListener {
    final TabMeActivity activity;

    TabMePageChangeListener(final TabMeActivity tabMeActivity) {
        this.activity = tabMeActivity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.vipState = position;

        if (activity.vipMarquee != null) {
            if (position == 1) {
                activity.vipMarquee.stop();
            } else {
                activity.vipMarquee.start();
            }
        }
        int i = activity.vipState;
        // Page 0 refreshes actorPage's notice badges. Any other page calls reserved, and only an
        // existing organizerPage gets refreshRedDots and loadAppChannel.
        if (activity.pager.getCurrentItem() == 0) {
            if (activity.actorPage != null) {
                activity.actorPage.refreshNoticeBadges();
            }
        } else {
            activity.reserved();
            if (activity.organizerPage != null) {
                activity.organizerPage.refreshRedDots();
                activity.loadAppChannel();
            }
        }
        // The position is saved before the status-bar broadcast, so both record the same index.
        CacheUtil.putInt(activity.activity, "acache.tabindex_switch_position", position);
        activity.sendBroadcast(new Intent("update_statusbar_color").putExtra("position", position));
    }
}
