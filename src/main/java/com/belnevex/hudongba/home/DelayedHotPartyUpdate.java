/*
 * Runnable that HotPartyCallback posts to apply the first refresh's list after a minimum delay. It
 * replaces the adapter's items, ends the pull-to-refresh, and sets the page and no-more state from
 * the flag, where "0" means no further pages.
 */
package com.belnevex.hudongba.home;

import app.api.service.result.entity.HomeInfoEntity;

/**
 * 延时完成推荐下拉刷新操作
 */
class DelayedHotPartyUpdate implements Runnable {
    final HomeInfoEntity info;
    /**
     * Holds the lastFlag from the response; "0" ends paging.
     */
    final String isRefresh;
    final HotPartyCallback outer;

    DelayedHotPartyUpdate(HotPartyCallback outer, HomeInfoEntity homeInfo, String lastFlag) {
        this.outer = outer;
        this.info = homeInfo;
        this.isRefresh = lastFlag;
    }

    @Override
    public void run() {
        outer.hotFragment.adapter.setItems(info.hotPartyList);
        outer.hotFragment.recyclerView.refreshComplete();
        if ("0".equals(isRefresh)) {
            outer.hotFragment.page = 1;
            outer.hotFragment.recyclerView.setNoMore(true);
        } else {
            outer.hotFragment.page = 2;
        }
    }
}
