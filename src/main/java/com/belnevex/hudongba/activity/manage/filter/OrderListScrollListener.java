/*
 * Forwards the list's pull-to-refresh gesture to loadFirstPage and its load-more gesture to
 * loadMore, so both share the fragment's page and filter state.
 */
package com.belnevex.hudongba.activity.manage.filter;

import com.belnevex.hudongba.view.xrecylerview.XRecyclerListener;

/**
 * Party/order filtering: list scroll listener
 */
class OrderListScrollListener implements XRecyclerListener {

    final PartyOrderFragment fragment;

    OrderListScrollListener(PartyOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadFirstPage();
    }

    @Override
    public void onLoadMore() {
        fragment.loadMore();
    }
}
