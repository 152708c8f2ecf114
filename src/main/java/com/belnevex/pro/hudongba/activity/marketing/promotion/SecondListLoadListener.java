/*
 * Pull-to-refresh and load-more handler for the second tab: refresh resets page2 to 1, load-more
 * increments it first, and both then request that page with type "2".
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import com.belnevex.hudongba.view.xrecylerview.XRecyclerListener;

class SecondListLoadListener implements XRecyclerListener {
    final PotentialCustomersFragment fragment;
    SecondListLoadListener(PotentialCustomersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.page2 = 1;
        fragment.loadVisitors(fragment.page2, "2");
    }

    @Override
    public void onLoadMore() {
        fragment.page2++;
        fragment.loadVisitors(fragment.page2, "2");
    }
}
