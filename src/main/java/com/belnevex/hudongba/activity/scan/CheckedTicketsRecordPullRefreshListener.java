/*
 * Forwards the list view's LoadMoreListener callback onRefresh to the activity's loadMore, doing
 * nothing else itself.
 */
package com.belnevex.hudongba.activity.scan;

import com.belnevex.hudongba.view.UpDownListView;

class CheckedTicketsRecordPullRefreshListener implements UpDownListView.LoadMoreListener {
    final CheckedTicketsRecordActivity activity;

    CheckedTicketsRecordPullRefreshListener(CheckedTicketsRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        this.activity.loadMore();
    }
}
