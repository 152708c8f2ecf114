/*
 * Connects the list's gestures to the fragment: pull-down calls reloadList, and pull-up load-more
 * calls loadNextPage.
 */
package com.belnevex.hudongba.activity.manage.filter;

import com.belnevex.hudongba.view.xrecylerview.XRecyclerListener;

class PullRefreshListener implements XRecyclerListener {
    final JoinManageFragment fragment;

    PullRefreshListener(JoinManageFragment joinManageFragment) {
        this.fragment = joinManageFragment;
    }

    @Override
    public void onRefresh() {
        this.fragment.reloadList();
    }

    @Override
    public void onLoadMore() {
        this.fragment.loadNextPage();
    }
}
