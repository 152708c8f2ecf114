/*
 * Handles paging for ChooseShortLinkActivity: load-more increments the shared pageNo and passes it
 * to loadLinks. Pull-to-refresh is left empty, so pageNo is never reset here.
 */
package com.belnevex.hudongba.activity.mine;

import com.belnevex.hudongba.view.xrecylerview.XRecyclerListener;

class ShortLinkPagingListener implements XRecyclerListener {
    final ChooseShortLinkActivity activity;

    ShortLinkPagingListener(ChooseShortLinkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        activity.pageNo++;
        activity.loadLinks(activity.pageNo);
    }
}
