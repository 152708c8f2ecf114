/*
 * Pull to refresh reloads page 1, replacing the list; load more increments fragment.pageNum first
 * and requests that page, so after pages 1 and 2 the next request is page 3.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import com.belnevex.hudongba.view.xrecylerview.XRecyclerListener;

class RefreshLoadListener implements XRecyclerListener {
    final FissionListFragment fragment;

    RefreshLoadListener(FissionListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.pageNum = 1;
        fragment.loadList(7, 1);
    }

    @Override
    public void onLoadMore() {
        fragment.pageNum++;
        fragment.loadList(7, fragment.pageNum);
    }
}
