/*
 * Handles the first load of check records in CheckedTicketsRecordActivity. It switches among the
 * loading, error, empty and step load layouts and sets the paging fields that the load-more and
 * refresh listeners read later. onComplete shows only the loading layout. Each result or error
 * callback then hides it and shows exactly one of the other layouts.
 */
package com.belnevex.hudongba.activity.scan;

import android.view.View;

import app.api.service.result.entity.CheckedTicketsRecordEntity;
import app.api.service.result.entity.ResultErrorEntity;

import app.api.service.callback.CheckedRecordsCallback;

import com.belnevex.hudongba.utils.DialogUtils;

import java.util.List;

class CheckedTicketsRecordLoadListener implements CheckedRecordsCallback {
    final CheckedTicketsRecordActivity activity;

    CheckedTicketsRecordLoadListener(CheckedTicketsRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        this.activity.emptyLayout.setVisibility(View.GONE);
        this.activity.loadingLayout.setVisibility(View.VISIBLE);
        this.activity.errorLayout.setVisibility(View.GONE);
        this.activity.stepLoadLayout.setVisibility(View.GONE);
    }

    @Override
    public void onCheckedRecords(List<CheckedTicketsRecordEntity> records, String nextPageId) {
        this.activity.nextPageId = nextPageId;
        // Records are appended rather than replacing what the list already holds. An empty reply
        // shows the empty layout instead of the list.
        if (records.size() > 0) {
            this.activity.records.addAll(records);
            this.activity.adapter.notifyDataSetChanged();
            this.activity.listView.resetState();
            this.activity.stepLoadLayout.setVisibility(View.VISIBLE);
            this.activity.emptyLayout.setVisibility(View.GONE);
        } else {
            this.activity.stepLoadLayout.setVisibility(View.GONE);
            this.activity.emptyLayout.setVisibility(View.VISIBLE);
        }

        this.activity.listView.resetState();
        // A nextPageId of "0" means there is no further page, so the footer shows finished and
        // pageIndex is 1. Any other value, null included, sets pageIndex to 2 for the first
        // load-more request.
        if ("0".equals(this.activity.nextPageId)) {
            this.activity.listView.showFooterFinished();
            activity.pageIndex = 1;
        } else {
            activity.pageIndex = 2;
        }

        this.activity.loadingLayout.setVisibility(View.GONE);
        this.activity.errorLayout.setVisibility(View.GONE);
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        this.activity.loadingLayout.setVisibility(View.GONE);
        this.activity.errorLayout.setVisibility(View.GONE);
        // A server-side error shows the empty layout together with the error dialog. onNetError
        // shows the error layout instead.
        this.activity.emptyLayout.setVisibility(View.VISIBLE);
        this.activity.stepLoadLayout.setVisibility(View.GONE);
        this.activity.listView.resetState();
        DialogUtils.showErrorHintNew(this.activity, error, "我知道了");
    }

    @Override
    public void onNetError(String message) {
        this.activity.loadingLayout.setVisibility(View.GONE);
        this.activity.errorLayout.setVisibility(View.VISIBLE);
        this.activity.emptyLayout.setVisibility(View.GONE);
        this.activity.stepLoadLayout.setVisibility(View.GONE);
        this.activity.listView.resetState();
    }
}
