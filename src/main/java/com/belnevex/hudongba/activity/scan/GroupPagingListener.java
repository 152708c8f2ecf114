/*
 * Pages the group-buy participant list by sharing SearchPartnerActivity's groupPage counter:
 * refresh resets it to 1, load-more raises it, and each then asks loadGroupPartners for that page.
 */
package com.belnevex.hudongba.activity.scan;

import com.belnevex.hudongba.view.xrecylerview.XRecyclerListener;

/**
 * 拼团参与者列表的分页
 */
class GroupPagingListener implements XRecyclerListener {

    final SearchPartnerActivity activity;

    GroupPagingListener(SearchPartnerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // The reset lets later load-more calls count on from page 1, page 2 and so on.
        activity.groupPage = 1;
        activity.loadGroupPartners(activity.groupPage);
    }

    @Override
    public void onLoadMore() {
        // Advances groupPage before requesting the next page.
        activity.groupPage += 1;
        activity.loadGroupPartners(activity.groupPage);
    }
}
