/*
 * Pull-to-refresh and load-more handler that drives groupPage: refresh restarts at page 1,
 * load-more advances by one, and each then calls loadGroupPartners with that page.
 */
package com.belnevex.hudongba.activity.scan;

import com.belnevex.hudongba.view.xrecylerview.XRecyclerListener;

class FissionPagingListener implements XRecyclerListener {

    final SearchPartnerActivity activity;

    FissionPagingListener(final SearchPartnerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.groupPage = 1;
        activity.loadGroupPartners(activity.groupPage);
    }

    @Override
    public void onLoadMore() {
        activity.groupPage += 1;
        activity.loadGroupPartners(activity.groupPage);
    }
}
