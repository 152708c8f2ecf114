/*
 * Forwards the list view's refresh callback to the activity's refreshRecords, which is the only
 * work done here.
 */
package com.belnevex.hudongba.activity.scan;

import com.belnevex.hudongba.view.UpDownListView;

class CheckedTicketsRecordLoadMoreListener implements UpDownListView.RefreshListener {
    final CheckedTicketsRecordActivity activity;

    CheckedTicketsRecordLoadMoreListener(CheckedTicketsRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        this.activity.refreshRecords();
    }
}
