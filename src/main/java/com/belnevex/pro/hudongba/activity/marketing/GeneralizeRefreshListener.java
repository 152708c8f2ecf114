/*
 * Refresh and load-more handler for the generalize form list that hands each action to the
 * activity's refresh or loadMore.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import com.belnevex.hudongba.view.xrecylerview.XRecyclerListener;

class GeneralizeRefreshListener implements XRecyclerListener {
    final GeneralizeFormActivity activity;

    GeneralizeRefreshListener(GeneralizeFormActivity activityRef) {
        this.activity = activityRef;
    }

    @Override
    public void onRefresh() {
        this.activity.refresh();
    }

    @Override
    public void onLoadMore() {
        // Only load-more changes pageNumber here. Refresh leaves paging to the activity.
        this.activity.pageNumber++;
        this.activity.loadMore();
    }
}
