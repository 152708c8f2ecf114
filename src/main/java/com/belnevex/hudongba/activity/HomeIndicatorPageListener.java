/*
 * On each home tab change, stores the index on TabNewHomeActivity and puts the tab's model_name
 * into AppConfig.emojiTextMap under key 2. It then refreshes the classify adapter and loads the
 * tab's data. About 400 ms later, HomeIndicatorResetRunnable scrolls the fragment at the latest
 * position to its head.
 */
package com.belnevex.hudongba.activity;

import android.os.Handler;

import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.HudongbaUtils;

class HomeIndicatorPageListener implements com.belnevex.hudongba.view.IndicatorViewPager.view.indicator.IndicatorViewPager.OnIndicatorPageChangeListener {
    final TabNewHomeActivity activity;
    final Handler handler;
    /**
     * This is the last tab index seen. It starts at 0 and is read by HomeIndicatorResetRunnable
     * when it runs.
     */
    int position;
    Runnable resetRunnable;

    HomeIndicatorPageListener(final TabNewHomeActivity tabNewHomeActivity, final Handler handler) {
        this.activity = tabNewHomeActivity;
        this.handler = handler;
        this.resetRunnable = new HomeIndicatorResetRunnable(this);
    }

    @Override
    public void onIndicatorPageChange(int preItem, int currentItem) {
        if (currentItem == 2) {
            HudongbaUtils.trackEvent("app_vip_tap");
        }
        activity.scrollOffset = currentItem;
        // A move to a new tab cancels the scroll still pending for the old one. Reselecting the
        // same index posts the runnable again without removal, so it can run twice.
        if (position != currentItem) {
            handler.removeCallbacks(resetRunnable);
            position = currentItem;
        }
        handler.postDelayed(resetRunnable, 400);
        // classifyList must have an entry at currentItem, or get throws before the adapter is
        // refreshed.
        AppConfig.emojiTextMap.put(2, activity.classifyList.get(currentItem).model_name);
        activity.selectedPosition = currentItem;
        activity.classifyAdapter.notifyDataSetChanged();
        // A tab other than the first loads only through updateData, once it is shown.
        activity.updateClassifyData(currentItem);
    }
}
