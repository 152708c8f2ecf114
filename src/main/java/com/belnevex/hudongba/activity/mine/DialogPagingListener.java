/*
 * Drives paging for ChooseDialogActivity: load-more bumps the shared pageNo and asks loadPage for
 * that page, while pull-to-refresh does nothing.
 */
package com.belnevex.hudongba.activity.mine;

import com.belnevex.hudongba.view.xrecylerview.XRecyclerListener;

class DialogPagingListener implements XRecyclerListener {
    final ChooseDialogActivity activity;

    DialogPagingListener(ChooseDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        activity.pageNo++;
        activity.loadPage(activity.pageNo);
    }
}
