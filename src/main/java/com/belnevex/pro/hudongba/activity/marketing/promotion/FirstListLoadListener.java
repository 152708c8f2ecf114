/*
 * Pull-to-refresh and load-more handler for the first tab: refresh resets page1 to 1, load-more
 * increments it first, and both then request that page with type "".
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import com.belnevex.hudongba.view.xrecylerview.XRecyclerListener;

class FirstListLoadListener implements XRecyclerListener {
    final PotentialCustomersFragment fragment;
    FirstListLoadListener(PotentialCustomersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.page1 = 1;
        fragment.loadVisitors(fragment.page1, "");
    }

    @Override
    public void onLoadMore() {
        fragment.page1++;
        fragment.loadVisitors(fragment.page1, "");
    }
}
