/*
 * Pull-to-refresh and load-more handler for the promotion list fragment. Refresh resets
 * currentPage to 1 and loads page 1. Load-more increments currentPage and loads that page. Both
 * use type 1.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import com.belnevex.hudongba.view.xrecylerview.XRecyclerListener;

class RefreshLoadListener3 implements XRecyclerListener {
    final PromotionListFragment2 fragment;

    RefreshLoadListener3(PromotionListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.currentPage = 1;
        fragment.loadPromotions(1, 1);
    }

    @Override
    public void onLoadMore() {
        fragment.currentPage++;
        fragment.loadPromotions(1, fragment.currentPage);
    }
}
