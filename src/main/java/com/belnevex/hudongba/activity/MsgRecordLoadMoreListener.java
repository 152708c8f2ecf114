/*
 * Passes the list view's load-more pull to the send-record screen, which decides in
 * initSessionAndShare what to fetch.
 */
package com.belnevex.hudongba.activity;

import com.belnevex.hudongba.view.UpDownListView;

/**
 * 上拉加载下一页发送记录
 */
class MsgRecordLoadMoreListener implements UpDownListView.LoadMoreListener {
    final MsgSendRecordActivity activity;

    MsgRecordLoadMoreListener(MsgSendRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.initSessionAndShare();
    }
}
