/*
 * Connects the list's pull-to-refresh and load-more gestures to the fragment's page counter and
 * loader.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import com.belnevex.hudongba.view.xrecylerview.XRecyclerListener;

class RefreshLoadMoreListener implements XRecyclerListener {
    final PromotionListFragment fragment;

    RefreshLoadMoreListener(PromotionListFragment promotionListFragment) {
        this.fragment = promotionListFragment;
    }

    @Override // com.belnevex.hudongba.view.xrecylerview.XRecyclerListener
    public void onRefresh() {
        // Refresh restarts at page 1, so PromotionListCallback2 replaces the list.
        this.fragment.page = 1;
        this.fragment.loadPromotions(5, 1);
    }

    @Override // com.belnevex.hudongba.view.xrecylerview.XRecyclerListener
    public void onLoadMore() {
        // Increments before loading. For example, page 2 becomes 3 and page 3 is requested, and
        // the callback appends the result.
        this.fragment.page++;
        this.fragment.loadPromotions(5, this.fragment.page);
    }
}
