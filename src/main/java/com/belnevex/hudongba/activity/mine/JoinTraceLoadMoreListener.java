/*
 * Forwards the list view's load-more event, delivered through onRefresh, to
 * MyJoinTraceActivity.loadNextPage without keeping state.
 */
package com.belnevex.hudongba.activity.mine;

import com.belnevex.hudongba.view.UpDownListView;

/**
 * 点击上拉加载事件
 */
class JoinTraceLoadMoreListener implements UpDownListView.LoadMoreListener {

    final MyJoinTraceActivity activity;

    JoinTraceLoadMoreListener(MyJoinTraceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadNextPage();
    }
}
