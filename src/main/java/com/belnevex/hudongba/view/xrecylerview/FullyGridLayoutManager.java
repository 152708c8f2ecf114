/*
 * Turns off the grid's own vertical scrolling and keeps auto-measure on, so a wrap_content grid
 * takes the height of all its rows and the enclosing scroll view moves it.
 */
package com.belnevex.hudongba.view.xrecylerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 放在 ScrollView 里的网格：高度为 wrap_content 时量出全部行的高度，网格自己不滚动，由外层滚动。
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
