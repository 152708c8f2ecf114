/*
 * Appends a later page of drafts to DraftActivity's adapter and advances its page counter. Both
 * error paths end the load-more indicator and mark it failed, leaving page unchanged.
 */
package com.belnevex.hudongba.activity.manage;

import android.text.TextUtils;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.DraftListEntity;
import app.api.service.result.entity.ResultErrorEntity;

class DraftLoadMoreCallback extends ResultCallbackAdapter {

    final DraftActivity activity;

    DraftLoadMoreCallback(DraftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginConnect() {

    }

    @Override
    public void onComplete(Object result) {
        appendDraftPage((DraftListEntity) result);
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        activity.recyclerView.loadMoreComplete();
        activity.recyclerView.loadMoreError();
    }

    @Override
    public void onNetError(String message) {
        activity.recyclerView.loadMoreComplete();
        activity.recyclerView.loadMoreError();
    }

    void appendDraftPage(DraftListEntity result) {
        // Load-more is ended before the items are checked, so an empty page still stops the
        // indicator.
        activity.recyclerView.loadMoreComplete();
        if (result.draftList != null && result.draftList.size() > 0) {
            activity.adapter.addItems(result.draftList);

        }
        // page grows only while more pages remain, so 2 becomes 3 after page 2 arrives with
        // hasNextPage "1".
        if (TextUtils.equals("1", result.hasNextPage)) {
            activity.page++;
            activity.recyclerView.setNoMore(false);
        } else {
            activity.recyclerView.setNoMore(true);
        }
    }
}
