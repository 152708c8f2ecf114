/*
 * Routes the draft recycler's pull-to-refresh to refreshDrafts and its load-more to loadMoreDrafts
 * on DraftActivity.
 */
package com.belnevex.hudongba.activity.manage;

import com.belnevex.hudongba.view.xrecylerview.XRecyclerListener;

class DraftRefreshListener implements XRecyclerListener {

    final DraftActivity activity;

    DraftRefreshListener(DraftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.refreshDrafts();
    }

    @Override
    public void onLoadMore() {
        activity.loadMoreDrafts();
    }
}
