/*
 * Calls the owning AllAreaListSelectActivity's hideKeyboard as soon as the user starts dragging
 * its list. Every other scroll state, and every change of scroll position, does nothing.
 */
package com.belnevex.hudongba.activity;

import android.widget.AbsListView;

class AreaScrollListener implements AbsListView.OnScrollListener {
    final AllAreaListSelectActivity activity;

    AreaScrollListener(AllAreaListSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            // 1 is AbsListView.SCROLL_STATE_TOUCH_SCROLL, meaning a finger is on the list and
            // moving it. Idle (0) and fling (2) fall to default and do nothing.
            case 1:
                activity.hideKeyboard();
                return;
            default:
                return;
        }
    }
}
