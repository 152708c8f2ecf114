/*
 * Runnable that records the top position of the activity's getCardLayout view into currentIndex.
 * It does not scroll anything itself.
 */
package com.belnevex.hudongba.activity.manage;

class ScrollToTopRunnable implements Runnable {

    final HomeRecommendationCardActivity activity;

    ScrollToTopRunnable(HomeRecommendationCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.currentIndex = activity.getCardLayout.getTop();
    }
}
