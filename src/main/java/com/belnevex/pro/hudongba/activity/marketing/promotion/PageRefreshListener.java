/*
 * Drives paging of the party list from the recycler's gestures. Pull-to-refresh resets pageNo to 1
 * and load-more increments it; either way the list reloads for the current statusFilter and the
 * new page.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import com.belnevex.hudongba.view.xrecylerview.XRecyclerListener;

class PageRefreshListener implements XRecyclerListener {
    final MarketingAllPartyFragment fragment;

    PageRefreshListener(MarketingAllPartyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.pageNo = 1;
        fragment.loadPartyList(fragment.statusFilter, fragment.pageNo);
    }

    @Override
    public void onLoadMore() {
        fragment.pageNo++;
        fragment.loadPartyList(fragment.statusFilter, fragment.pageNo);
    }
}
