/*
 * Forwards the result list's pull-to-refresh to refreshList and its load-more to loadNextPage on
 * SearchPartyResultActivity.
 */
package com.belnevex.hudongba.activity.search;

import com.belnevex.hudongba.view.xrecylerview.XRecyclerListener;

class ResultRefreshListener implements XRecyclerListener {

    final SearchPartyResultActivity activity;

    ResultRefreshListener(SearchPartyResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.refreshList();
    }

    @Override
    public void onLoadMore() {
        activity.loadNextPage();
    }
}
