/*
 * Bridges the recycler's pull-to-refresh and load-more gestures to ManagerPartyListActivity's
 * refreshList and loadMore.
 */
package com.belnevex.hudongba.activity.manage;

import com.belnevex.hudongba.view.xrecylerview.XRecyclerListener;

/**
 * 刷新触发器
 *
 */
class PartyListRefreshListener implements XRecyclerListener {
    final ManagerPartyListActivity activity;

    PartyListRefreshListener(ManagerPartyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.refreshList();
    }

    @Override
    public void onLoadMore() {
        activity.loadMore();
    }
}
