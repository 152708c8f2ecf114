/*
 * Drives paging for a MyCollectionFragment. Pull-to-refresh resets the shared page counter to 1,
 * and load-more advances it by one, before each loadPage call. BaseListCallback steps the counter
 * back when a later page fails.
 */
package com.belnevex.pro.hudongba.activity.mycollect.collect;

import com.belnevex.hudongba.view.xrecylerview.XRecyclerListener;

class BaseRefreshListener implements XRecyclerListener {
    final MyCollectionFragment fragment;

    BaseRefreshListener(MyCollectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.page = 1;
        fragment.loadPage(fragment.page);
    }

    @Override
    public void onLoadMore() {
        fragment.page++;
        fragment.loadPage(fragment.page);
    }
}
