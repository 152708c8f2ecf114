/*
 * Keeps PlayTypeActivity's currentItem in step with the indicator pager.
 */
package com.belnevex.pro.hudongba.activity.template;

import com.belnevex.hudongba.view.IndicatorViewPager.view.indicator.IndicatorViewPager;

class PlayTypeIndicatorListener implements IndicatorViewPager.OnIndicatorPageChangeListener {
    final PlayTypeActivity activity;

    PlayTypeIndicatorListener(PlayTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIndicatorPageChange(int preItem, int currentItem) {
        // The index is stored before refreshCurrentFragment runs, so that call sees the new page.
        activity.currentItem = currentItem;
        activity.refreshCurrentFragment();
    }
}
