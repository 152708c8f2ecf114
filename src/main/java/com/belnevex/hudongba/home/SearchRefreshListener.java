/*
 * Sends the list's pull-to-refresh to HomeSearchFragment.refreshList, which starts again at page
 * 1, and load-more to loadMore, which requests pageIndex without the ids already shown.
 */
package com.belnevex.hudongba.home;

import com.belnevex.hudongba.view.xrecylerview.XRecyclerListener;

class SearchRefreshListener implements XRecyclerListener {
    final HomeSearchFragment fragment;

    SearchRefreshListener(HomeSearchFragment homeSearchFragment) {
        this.fragment = homeSearchFragment;
    }

    @Override
    public void onRefresh() {
        fragment.refreshList();
    }

    @Override
    public void onLoadMore() {
        fragment.loadMore();
    }
}
