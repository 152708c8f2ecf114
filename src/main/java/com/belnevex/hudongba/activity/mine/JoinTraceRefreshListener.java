/*
 * Forwards the list view's pull-down refresh event to MyJoinTraceActivity.refreshFirstPage and
 * keeps no state of its own.
 */
package com.belnevex.hudongba.activity.mine;

import com.belnevex.hudongba.view.UpDownListView;

/**
 * 下拉刷新事件
 */
class JoinTraceRefreshListener implements UpDownListView.RefreshListener {

    final MyJoinTraceActivity activity;

    JoinTraceRefreshListener(MyJoinTraceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.refreshFirstPage();
    }
}
