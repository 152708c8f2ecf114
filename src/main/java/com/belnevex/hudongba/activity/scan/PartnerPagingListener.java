/*
 * Pull-to-refresh and load-more handler for the luck-draw list: refresh resets luckDrawPage to 1,
 * load-more increments it, and each then asks the activity to load that page.
 */
package com.belnevex.hudongba.activity.scan;

import com.belnevex.hudongba.view.xrecylerview.XRecyclerListener;

class PartnerPagingListener implements XRecyclerListener {

    final SearchPartnerActivity activity;

    PartnerPagingListener(SearchPartnerActivity partnerActivity) {
        this.activity = partnerActivity;
    }

    @Override
    public void onRefresh() {
        activity.luckDrawPage = 1;
        activity.loadLuckDrawPartners(activity.luckDrawPage);
    }

    @Override
    public void onLoadMore() {
        activity.luckDrawPage += 1;
        activity.loadLuckDrawPartners(activity.luckDrawPage);
    }
}
