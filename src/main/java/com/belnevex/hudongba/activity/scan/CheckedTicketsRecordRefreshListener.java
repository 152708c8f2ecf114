/*
 * Handles the reply to a pull-to-refresh of the check records. A non-empty result replaces the
 * activity's shared record list, and an empty one swaps the list view for the empty layout.
 * nextPageId resets pageIndex so load-more starts over. Both error callbacks only end the refresh
 * state, and the data-error path also shows a dialog.
 */
package com.belnevex.hudongba.activity.scan;

import android.view.View;

import app.api.service.result.entity.CheckedTicketsRecordEntity;
import app.api.service.result.entity.ResultErrorEntity;

import app.api.service.callback.CheckedRecordsCallback;

import com.belnevex.hudongba.utils.DialogUtils;

import java.util.List;

class CheckedTicketsRecordRefreshListener implements CheckedRecordsCallback {
    final CheckedTicketsRecordActivity activity;

    CheckedTicketsRecordRefreshListener(CheckedTicketsRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onCheckedRecords(List<CheckedTicketsRecordEntity> records, String nextPageId) {
        this.activity.nextPageId = nextPageId;
        // The list is cleared only when new records arrive. An empty refresh therefore leaves the
        // old records in the adapter behind the hidden list view.
        if (records.size() > 0) {
            this.activity.records.clear();
            this.activity.records.addAll(records);
            this.activity.adapter.notifyDataSetChanged();
            // On an empty result the list view itself is
            // hidden.
            this.activity.listView.setVisibility(View.VISIBLE);
            this.activity.emptyLayout.setVisibility(View.GONE);
        } else {
            this.activity.listView.setVisibility(View.GONE);
            this.activity.emptyLayout.setVisibility(View.VISIBLE);
        }

        this.activity.listView.resetState();
        // Only exactly "1" means another page exists, and it sets pageIndex to 2. "0", null or any
        // other value sets pageIndex back to 1 and marks the footer finished.
        if ("1".equals(this.activity.nextPageId)) {
            activity.pageIndex = 2;
        } else {
            activity.pageIndex = 1;
            this.activity.listView.showFooterFinished();
        }

        this.activity.loadingLayout.setVisibility(View.GONE);
        this.activity.errorLayout.setVisibility(View.GONE);
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        this.activity.listView.resetState();
        DialogUtils.showErrorHintNew(this.activity, error, "我知道了");
    }

    @Override
    public void onNetError(String message) {
        this.activity.listView.resetState();
    }
}
