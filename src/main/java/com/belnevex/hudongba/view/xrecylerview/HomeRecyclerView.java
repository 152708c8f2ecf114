/*
 * Overrides only the refresh-header factory, so the list behaves like XRecyclerView but pulls down
 * a HomeRefreshHeader.
 */
package com.belnevex.hudongba.view.xrecylerview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 首页各频道的列表：和 XRecyclerView 一样，刷新头换成首页样式的 HomeRefreshHeader。
 */
public class HomeRecyclerView extends XRecyclerView {

    public HomeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected RefreshHeader createRefreshHeader(Context context) {
        return new HomeRefreshHeader(context);
    }
}
