/*
 * Reacts to page changes in the party-order pager. Unless the activity's needLoad flag is set, it
 * selects the matching tab and reloads that page's fragment with the current type and date filter.
 */
package com.belnevex.hudongba.activity.mine;

import android.support.v4.view.ViewPager;


class MyPartyOrderPageListener implements ViewPager.OnPageChangeListener {
    final MyPartyOrderActivity activity;

    MyPartyOrderPageListener(MyPartyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }
    @Override
    public void onPageSelected(int position) {
        if (activity.needLoad) {
        } else {
            // 重刷数据
            activity.selectTab(position);
            activity.fragments.get(position).reload(activity.type, activity.orderDateType);
        }
        // Cleared on every page change, so a set needLoad skips the reload for only the next
        // selection.
        activity.needLoad = false;
    }
    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
