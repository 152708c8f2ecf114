/*
 * Pages the card-used record list. Load-more increments the activity's page index and requests
 * that page with the same prop ids, while pull-to-refresh does nothing here.
 */
package com.belnevex.hudongba.activity.manage;

import com.belnevex.hudongba.view.xrecylerview.XRecyclerListener;

class CardUsedPaginationListener implements XRecyclerListener {
    final CardUsedDetailsActivity activity;

    CardUsedPaginationListener(CardUsedDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        activity.pageIndex++;
        activity.loadRecords(activity.pageIndex, activity.propId, activity.userPropId);
    }
}
