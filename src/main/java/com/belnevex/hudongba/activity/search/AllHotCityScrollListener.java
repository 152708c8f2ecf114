/*
 * Hides the city-selection screen's soft keyboard as soon as the user starts dragging the list;
 * changes in scroll position are ignored.
 */
package com.belnevex.hudongba.activity.search;

import android.widget.AbsListView;

class AllHotCityScrollListener implements android.widget.AbsListView.OnScrollListener {
    final AllHotCityListSelectActivity activity;
    
    AllHotCityScrollListener(AllHotCityListSelectActivity instance) {
        activity = instance;
    }
    
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            // State 1 is SCROLL_STATE_TOUCH_SCROLL, when a finger is down and dragging. The idle
            // and fling states do nothing.
            case 1:
                activity.hideKeyboard();
                break;
        }
    }
    
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    
    }
}
