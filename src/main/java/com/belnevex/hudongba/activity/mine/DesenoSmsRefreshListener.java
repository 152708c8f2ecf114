/*
 * Drives paging for the SMS list. Pull-to-refresh sets page to 1 and reloads; load-more advances
 * page before fetching. Either way the request sees the page number already set.
 */
package com.belnevex.hudongba.activity.mine;

import com.belnevex.hudongba.view.xrecylerview.XRecyclerListener;

class DesenoSmsRefreshListener implements XRecyclerListener {
    final DesenoSMSListActivity activity;

    DesenoSmsRefreshListener(DesenoSMSListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        //下拉刷新
        activity.page = 1;
        activity.refreshSmsList();

    }

    @Override
    public void onLoadMore() {
        //加载更多
        activity.page++;
        activity.loadMoreSmsList();
    }
}
