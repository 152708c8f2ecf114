/*
 * Handles the reply to a load-more request in CheckedTicketsRecordActivity. Records are appended
 * to the shared list and the footer is reset. nextPageId then decides whether paging stops or
 * pageIndex moves on.
 */
package com.belnevex.hudongba.activity.scan;

import app.api.service.result.entity.CheckedTicketsRecordEntity;
import app.api.service.result.entity.ResultErrorEntity;

import app.api.service.callback.CheckedRecordsCallback;

import com.belnevex.hudongba.utils.DialogUtils;

import java.util.List;

class CheckedTicketsRecordMoreListener implements CheckedRecordsCallback {
    final CheckedTicketsRecordActivity activity;

    CheckedTicketsRecordMoreListener(CheckedTicketsRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onCheckedRecords(List<CheckedTicketsRecordEntity> records, String nextPageId) {
        this.activity.nextPageId = nextPageId;
        // An empty page adds nothing, but nextPageId and the paging below are still updated.
        if (records.size() > 0) {
            this.activity.records.addAll(records);
            this.activity.adapter.notifyDataSetChanged();
        }

        this.activity.listView.resetFooter();
        // Any value but "0" advances the index, for example from 2 to 3, even when the page was
        // empty.
        if ("0".equals(this.activity.nextPageId)) {
            this.activity.listView.showFooterFinished();
        } else {
            ++activity.pageIndex;
        }

    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        this.activity.listView.resetFooter();
        DialogUtils.showErrorHintNew(this.activity, error, "我知道了");
    }

    @Override
    public void onNetError(String message) {
        this.activity.listView.resetFooter();
    }
}
