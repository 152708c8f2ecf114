/*
 * Paging hooks for the join list recycler: a refresh resets pageIndex to 1 and reloads, and each
 * load-more raises pageIndex by one before requesting that page, so pageIndex holds the last page
 * requested.
 */
package com.belnevex.hudongba.activity.mine;

import com.belnevex.hudongba.view.xrecylerview.XRecyclerListener;

/**
 * 报名列表分页监听接口
 */

class ConvenorJoinPagingListener implements XRecyclerListener {
    final ConvenorJoinListActivity activity;  //UI界面

    ConvenorJoinPagingListener(ConvenorJoinListActivity activity) {
        this.activity = activity;
    }

    /**
     * 加载最新分页
     */
    @Override
    public void onRefresh() {
        activity.pageIndex = 1;
        activity.loadJoinList(activity.pageIndex);
    }

    /**
     * 加载更多分页
     */
    @Override
    public void onLoadMore() {
        activity.pageIndex++;
        activity.loadJoinList(activity.pageIndex);
    }
}
