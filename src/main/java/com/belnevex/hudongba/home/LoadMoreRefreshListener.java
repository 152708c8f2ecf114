/*
 * Sends HomeMoreFragment's pull refresh to refreshList. Each load-more event goes to
 * requestNextPage while loadingMore is set, and to loadMore otherwise.
 */
package com.belnevex.hudongba.home;

import com.belnevex.hudongba.view.xrecylerview.XRecyclerListener;

class LoadMoreRefreshListener implements XRecyclerListener {
    final HomeMoreFragment owner;

    LoadMoreRefreshListener(HomeMoreFragment o) { owner = o; }

    @Override
    public void onRefresh() {
        owner.refreshList();
    }

    @Override
    public void onLoadMore() {
        if (owner.loadingMore) owner.requestNextPage();
        else owner.loadMore();
    }
}
