/*
 * Handles the first load of the draft list. The loading layout goes to state 4 when connecting. It
 * then goes to 0 with the drafts, to 1 when none come back, or to 3 on either error, where it also
 * shows an error dialog or hint.
 */
package com.belnevex.hudongba.activity.manage;

import android.text.TextUtils;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.DraftListEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;

class DraftFirstPageCallback extends ResultCallbackAdapter {

    final DraftActivity activity;

    DraftFirstPageCallback(DraftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginConnect() {
        activity.loadingLayout.setState(4);
    }

    @Override
    public void onComplete(Object result) {
        bindDraftFirstPage((DraftListEntity) result);
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        activity.loadingLayout.setState(3);
        activity.showErrorDialog(error);
    }

    @Override
    public void onNetError(String message) {
        activity.loadingLayout.setState(3);
        activity.showHintDialog(R.string.send_error_later);
    }


    void bindDraftFirstPage(DraftListEntity result) {
        if (result.draftList != null && result.draftList.size() > 0) {
            activity.loadingLayout.setState(0);
            activity.adapter.setItems(result.draftList);
        } else {
            activity.loadingLayout.setState(1);
        }
        // hasNextPage "1" makes the next request ask for page 2 and keeps load-more on. Anything
        // else, null included, turns load-more off and sets page to 1.
        if (TextUtils.equals("1", result.hasNextPage)) {
            activity.page = 2;
            activity.recyclerView.setNoMore(false);
        } else {
            activity.recyclerView.setNoMore(true);
            activity.page = 1;
        }
    }
}
