/*
 * Turns off the list's own vertical scrolling and keeps auto-measure on, so a wrap_content list
 * takes the height of all its items inside a scroll view.
 */
package com.belnevex.hudongba.view.xrecylerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 放在 ScrollView 里的列表用：高度为 wrap_content 时量出全部条目的高度，列表自己不滚动，由外层滚动。
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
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
