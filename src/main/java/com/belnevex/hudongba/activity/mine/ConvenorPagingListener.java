/*
 * Paging hooks for the convenor list: refresh sets pageIndex to 1 and reloads, and load-more
 * raises pageIndex by one and requests that page, so pageIndex holds the last page asked for.
 */
package com.belnevex.hudongba.activity.mine;

import com.belnevex.hudongba.view.xrecylerview.XRecyclerListener;

/**
 * 召集令活动列表分页监听接口
 */

class ConvenorPagingListener implements XRecyclerListener {
    final ConvenorActivity activity;  //UI界面

    ConvenorPagingListener(ConvenorActivity activity) {
        this.activity = activity;
    }

    /**
     * 加载最新分页
     */
    @Override
    public void onRefresh() {
        activity.pageIndex = 1;
        activity.loadData(activity.pageIndex);
    }

    /**
     * 加载更多分页
     */
    @Override
    public void onLoadMore() {
        activity.pageIndex++;
        activity.loadData(activity.pageIndex);
    }
}
