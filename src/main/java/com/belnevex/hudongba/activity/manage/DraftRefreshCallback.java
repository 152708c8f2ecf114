/*
 * Handles a pull-to-refresh of the draft list. Every outcome ends the refresh indicator. Errors
 * show a dialog or hint and keep the current rows. A reply replaces the adapter's items and resets
 * paging the same way as the first-page load.
 */
package com.belnevex.hudongba.activity.manage;

import android.text.TextUtils;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.DraftListEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;

class DraftRefreshCallback extends ResultCallbackAdapter {

    final DraftActivity activity;

    DraftRefreshCallback(DraftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginConnect() {

    }

    @Override
    public void onComplete(Object result) {
        bindDraftRefresh((DraftListEntity) result);
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        activity.recyclerView.refreshComplete();
        activity.showErrorDialog(error);
    }

    @Override
    public void onNetError(String message) {
        activity.recyclerView.refreshComplete();
        activity.showHintDialog(R.string.send_error_later);
    }


    void bindDraftRefresh(DraftListEntity result) {
        activity.recyclerView.refreshComplete();
        if (result.draftList != null && result.draftList.size() > 0) {
            activity.loadingLayout.setState(0);
            activity.adapter.setItems(result.draftList);
        } else {
            // An empty reply puts the loading layout in state 1 but leaves the old rows in the
            // adapter, because setItems is not called.
            activity.loadingLayout.setState(1);
        }
        if (TextUtils.equals("1", result.hasNextPage)) {
            // hasNextPage "1" sets page 2 for the next load-more. Otherwise load-more is turned
            // off and page is set to 1.
            activity.page = 2;
            activity.recyclerView.setNoMore(false);
        } else {
            activity.recyclerView.setNoMore(true);
            activity.page = 1;
        }
    }

}
