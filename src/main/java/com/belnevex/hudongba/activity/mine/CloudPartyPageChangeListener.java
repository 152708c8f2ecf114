/*
 * Tracks page changes on the cloud-party order pager. Each selection records its index in
 * currentIndex. Selections after the first also highlight the matching tab and reapply the
 * activity's state and orderDateType filter to that page's fragment, and the first one only clears
 * firstLoad.
 */
package com.belnevex.hudongba.activity.mine;

import android.support.v4.view.ViewPager;


/**
 * 云互动订单列表页面切换监听
 */
class CloudPartyPageChangeListener implements ViewPager.OnPageChangeListener {
    final CloudPartyOrderActivity activity;  //UI界面

    CloudPartyPageChangeListener(CloudPartyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.currentIndex = position;
        if (!activity.firstLoad) {
            activity.selectTab(position);
            activity.fragments.get(position).setFilter(activity.state, activity.orderDateType);
        }
        activity.firstLoad = false;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

}
