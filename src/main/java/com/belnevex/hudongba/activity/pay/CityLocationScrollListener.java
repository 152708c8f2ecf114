/*
 * Hides the soft keyboard in CityLocationSearchActivity once the user starts dragging its list.
 */
package com.belnevex.hudongba.activity.pay;

import android.widget.AbsListView;

/**
 * 类--：CityLocationScrollListener
 * <p/>
 * 包名--：com.belnevex.hudongba.activity.pay
 * <p/>
 * 描述--：列表滚动监听
 */
class CityLocationScrollListener implements AbsListView.OnScrollListener {

    private final CityLocationSearchActivity activity;

    CityLocationScrollListener(CityLocationSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            // Only a finger-driven scroll triggers it; idle and fling states fall through the
            // switch, and onScroll position updates are ignored.
            case SCROLL_STATE_TOUCH_SCROLL:
                activity.hideKeyboard();
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {

    }
}
