/*
 * Connects the join list's pull-to-refresh and load-more gestures to
 * FissionDataActivity.loadJoinList, keeping the current pay, check and search values.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import com.belnevex.hudongba.view.xrecylerview.XRecyclerListener;

class JoinListLoadListener implements XRecyclerListener {
    final FissionDataActivity activity;

    JoinListLoadListener(FissionDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadJoinList(activity.promotionId, 1, activity.payStatus, activity.checkStatus, activity.searchEdit.getText().toString().trim());
    }

    @Override
    public void onLoadMore() {
        // The shared page counter is increased before the call so the next page is requested;
        // refresh instead asks for page 1 directly.
        activity.pageIndex++;
        activity.loadJoinList(activity.promotionId, activity.pageIndex, activity.payStatus, activity.checkStatus, activity.searchEdit.getText().toString().trim());
    }
}
