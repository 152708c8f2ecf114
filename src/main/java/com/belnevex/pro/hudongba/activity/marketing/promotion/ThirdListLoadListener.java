/*
 * Pull-to-refresh and load-more handler for the third tab: refresh resets page3 to 1, load-more
 * increments it first, and both then request that page with type "1".
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import com.belnevex.hudongba.view.xrecylerview.XRecyclerListener;

class ThirdListLoadListener implements XRecyclerListener {
    final PotentialCustomersFragment fragment;
    ThirdListLoadListener(PotentialCustomersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.page3 = 1;
        fragment.loadVisitors(fragment.page3, "1");
    }

    @Override
    public void onLoadMore() {
        fragment.page3++;
        fragment.loadVisitors(fragment.page3, "1");

    }
}
