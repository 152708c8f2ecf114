/*
 * Drives paging for H5CollectFragment: refresh reloads page 1, and load-more advances
 * fragment.page by one before requesting it; H5PageLoadCallback undoes the step if that later page
 * fails.
 */
package com.belnevex.pro.hudongba.activity.mycollect.collect;

import com.belnevex.hudongba.view.xrecylerview.XRecyclerListener;

class H5RefreshListener implements XRecyclerListener {
    final H5CollectFragment fragment;

    H5RefreshListener(H5CollectFragment fragment) {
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
