/*
 * Connects the recycler view's pull-to-refresh and load-more gestures to
 * LuckDrawFragment.loadPromotions.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import com.belnevex.hudongba.view.xrecylerview.XRecyclerListener;

class RefreshLoadListener2 implements XRecyclerListener {

    final LuckDrawFragment fragment;

    RefreshLoadListener2(LuckDrawFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.pageNo = 1;
        fragment.loadPromotions(4, fragment.pageNo);
    }

    @Override
    public void onLoadMore() {
        // The increment runs before the request, so the next page is the one sent. For example,
        // after page 1 a load-more asks for page 2.
        fragment.pageNo++;
        fragment.loadPromotions(4, fragment.pageNo);
    }
}
