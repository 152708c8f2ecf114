/*
 * Handles paging for CloudPartyOrderFragment: pull-to-refresh resets pageNum to 1 and reloads,
 * while load-more increments pageNum and loads that page.
 */
package com.belnevex.hudongba.activity.mine.cloudorder;

import com.belnevex.hudongba.view.xrecylerview.XRecyclerListener;

class PartyOrderPagingListener implements XRecyclerListener {
    final CloudPartyOrderFragment fragment;

    PartyOrderPagingListener(CloudPartyOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.pageNum = 1;
        fragment.loadData();
    }

    @Override
    public void onLoadMore() {
        fragment.pageNum++;
        fragment.loadData();
    }
}
