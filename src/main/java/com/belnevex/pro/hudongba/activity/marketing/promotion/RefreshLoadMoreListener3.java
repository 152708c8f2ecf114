/*
 * Pages the sharer list from the recycler's gestures. Refresh resets pageIndex to 1 and load-more
 * increments it, then loadSharers requests that page with the fragment's current search key.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import com.belnevex.hudongba.view.xrecylerview.XRecyclerListener;

class RefreshLoadMoreListener3 implements XRecyclerListener {
    final SharedPeopleFragment fragment;

    RefreshLoadMoreListener3(SharedPeopleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.pageIndex = 1;
        fragment.loadSharers();
    }

    @Override
    public void onLoadMore() {
        fragment.pageIndex++;
        fragment.loadSharers();
    }
}
