/*
 * Connects the list's gestures to MineSMSPackageActivity: pulling to refresh does nothing, while
 * reaching the end of the list calls loadMoreRecords.
 */
package com.belnevex.hudongba.activity.mine;

import com.belnevex.hudongba.view.xrecylerview.XRecyclerListener;

class MineSmsRefreshListener implements XRecyclerListener {
    final MineSMSPackageActivity activity;

    MineSmsRefreshListener(MineSMSPackageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        activity.loadMoreRecords();
    }
}
