/*
 * Passes the list widget's pull-to-refresh and load-more events straight to the channel activity's
 * refreshList and loadMoreList.
 */
package com.belnevex.hudongba.activity.manage;

import com.belnevex.hudongba.view.xrecylerview.XRecyclerListener;

class ChannelManageRefreshListener implements XRecyclerListener {
    final ChannelManageListActivity activity;

    ChannelManageRefreshListener(ChannelManageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.refreshList();
    }

    @Override
    public void onLoadMore() {
        activity.loadMoreList();
    }
}
