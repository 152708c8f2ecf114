/*
 * Deferred half of a pull refresh on the local city list: LocalCityRefreshCallback posts it to the
 * fragment's handler so that a quick response still waits out one second. When run, it shows the
 * captured ads, tabs and parties, ends the refresh and resets paging.
 */
package com.belnevex.hudongba.home;

import java.util.List;

class DelayedPartyRender implements Runnable {
    final LocalCityRefreshCallback owner;
    final List adList;
    final List tabList;
    final List partyList;
    final String hasNextPage;

    DelayedPartyRender(LocalCityRefreshCallback callback, List adList, List tabList, List partyList, String hasNextPage) {
        this.owner = callback;
        this.adList = adList;
        this.tabList = tabList;
        this.partyList = partyList;
        this.hasNextPage = hasNextPage;
    }

    @Override
    public void run() {
        owner.fragment.showAdAndTabs(adList, tabList);
        owner.fragment.partyAdapter.setItems(partyList);
        owner.fragment.recyclerView.refreshComplete();
        // Only "0" ends paging; any other value, null included, leaves the next load-more asking
        // for page 2.
        if ("0".equals(hasNextPage)) {//如果没有下一页
            owner.fragment.pageNo = 1;
            owner.fragment.recyclerView.setNoMore(true);
        } else {
            owner.fragment.pageNo = 2;
        }
    }
}
