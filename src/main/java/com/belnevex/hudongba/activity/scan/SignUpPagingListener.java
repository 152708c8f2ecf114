/*
 * Pull-to-refresh and load-more handler that drives fissionPage: refresh restarts at page 1,
 * load-more advances by one, and each then calls loadFissionPartners with that page.
 */
package com.belnevex.hudongba.activity.scan;

import com.belnevex.hudongba.view.xrecylerview.XRecyclerListener;

class SignUpPagingListener implements XRecyclerListener {

    final SearchPartnerActivity activity;

    SignUpPagingListener(final SearchPartnerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.fissionPage = 1;
        activity.loadFissionPartners(activity.fissionPage);
    }

    @Override
    public void onLoadMore() {
        activity.fissionPage += 1;
        activity.loadFissionPartners(activity.fissionPage);
    }
}
