/*
 * Drives paging for the fragment's list. Pull-to-refresh resets the shared page counter to 1 and
 * load-more advances it by one, then both request that page.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import com.belnevex.hudongba.view.xrecylerview.XRecyclerListener;

class RefreshLoadMoreListener2 implements XRecyclerListener {

    private final LuckDrawFragment2 fragment;

    RefreshLoadMoreListener2(LuckDrawFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.page = 1;
        fragment.loadList(3, fragment.page);
    }

    @Override
    public void onLoadMore() {
        fragment.page++;
        fragment.loadList(3, fragment.page);
    }
}
