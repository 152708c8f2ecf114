/*
 * Reports scrolling inside tab pages and page switches. SlidingTabLayout calls onTabScroll from
 * onPageSelected; the other two methods take the index of the page that scrolled.
 */
package com.belnevex.hudongba.view.slidingTab;

import android.widget.AbsListView;
import android.widget.ScrollView;

/**
 * 标签页里的列表、滚动视图滚动，以及切换标签页时的回调。pageIndex / oldPage / newPage 都是标签页序号。
 */
public interface TabScrollListener {

    void onListScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int pageIndex);

    void onScrollViewScroll(ScrollView scrollView, int x, int y, int oldX, int oldY, int pageIndex);

    void onTabScroll(int oldPage, int newPage);
}
