/*
 * Drives paging for a CollectionFormFragment. Refresh resets pageNum to 1, and load-more
 * increments it, before each loadPage call, so the request always carries the counter's new value.
 */
package com.belnevex.pro.hudongba.activity.mycollect.collect;

import com.belnevex.hudongba.view.xrecylerview.XRecyclerListener;

class FormRefreshListener implements XRecyclerListener {

    final CollectionFormFragment fragment;

    FormRefreshListener(CollectionFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.pageNum = 1;
        fragment.loadPage(fragment.pageNum);
    }

    @Override
    public void onLoadMore() {
        fragment.pageNum++;
        fragment.loadPage(fragment.pageNum);
    }
}
