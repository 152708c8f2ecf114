/*
 * Forwards the recycler's pull-down refresh to FansManageActivity.reloadFirstPage and its pull-up
 * load-more to loadNextPage, keeping no state of its own.
 */
package com.belnevex.hudongba.activity.mine;

import com.belnevex.hudongba.view.xrecylerview.XRecyclerListener;

/**
 * 上拉下拉回调
 */
class FansRefreshListener implements XRecyclerListener {
    final FansManageActivity activity;

    FansRefreshListener(FansManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.reloadFirstPage();
    }

    @Override
    public void onLoadMore() {
        activity.loadNextPage();
    }
}
