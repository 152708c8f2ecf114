/*
 * Hides the keyboard as soon as the user starts dragging the search result list.
 */
package com.belnevex.hudongba.activity;

import android.widget.AbsListView;

class SearchListScrollListener implements AbsListView.OnScrollListener {
    final AllCityListSelectActivity activity;

    SearchListScrollListener(AllCityListSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        switch (scrollState) {
            // 1 is AbsListView.SCROLL_STATE_TOUCH_SCROLL; flings and the idle state are ignored.
            case 1:
                activity.hideKeyboard();
                return;
            default:
                return;
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i2, int i3) {
    }
}
