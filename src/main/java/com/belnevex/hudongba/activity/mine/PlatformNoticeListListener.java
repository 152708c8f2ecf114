/*
 * Forwards the list's gestures to PlatformNoticeListActivity: pull-to-refresh calls refreshNotices
 * and load-more calls loadMoreNotices, with no state of its own.
 */
package com.belnevex.hudongba.activity.mine;

import com.belnevex.hudongba.view.xrecylerview.XRecyclerListener;

class PlatformNoticeListListener implements XRecyclerListener {
    final PlatformNoticeListActivity activity;

    PlatformNoticeListListener(PlatformNoticeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.refreshNotices();
    }

    @Override
    public void onLoadMore() {
        activity.loadMoreNotices();
    }
}
