/*
 * Connects the list's pull and scroll-end events to ManagerPartyActivity, which sends the requests
 * itself.
 */
package com.belnevex.hudongba.activity.manage;

import com.belnevex.hudongba.view.xrecylerview.XRecyclerListener;

/**
 * Pull-down runs refreshList, reaching the end runs loadMore.
 */
class RefreshListener implements XRecyclerListener {
    final ManagerPartyActivity activity;

    RefreshListener(ManagerPartyActivity activity) {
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
