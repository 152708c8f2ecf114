/*
 * Hides the keyboard as soon as the user starts dragging the city list.
 */
package com.belnevex.hudongba.activity;

import android.widget.AbsListView;

class CityListScrollListener implements AbsListView.OnScrollListener {
    final AllCityListSelectActivity activity;

    CityListScrollListener(AllCityListSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        switch (scrollState) {
            // 1 is AbsListView.SCROLL_STATE_TOUCH_SCROLL; idle (0) and fling (2) fall to default
            // and do nothing.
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
