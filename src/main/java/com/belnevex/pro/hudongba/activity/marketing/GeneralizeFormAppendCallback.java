/*
 * Handles the response of a load-more request on the form activity's list: every outcome ends the
 * load-more indicator, and a successful page is appended to dataList and handed to the adapter.
 * The export button and the end-of-list flag are then updated from the combined list and the
 * server's hasnext value.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.pro.hudongba.entity.GeneralizeFormDataEnity;

import java.util.List;

class GeneralizeFormAppendCallback extends ResultCallbackAdapter<GeneralizeFormDataEnity> {
    final GeneralizeFormActivity activity;

    GeneralizeFormAppendCallback(GeneralizeFormActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        activity.recyclerView.loadMoreComplete();
    }

    @Override
    public void onNetError(String error) {
        activity.recyclerView.loadMoreComplete();
    }

    @Override
    public void onComplete(String hasnext, List<GeneralizeFormDataEnity> joinDataEnities) {
        activity.recyclerView.loadMoreComplete();
        activity.dataList.addAll(joinDataEnities);
        activity.dataAdapter.setItems(activity.dataList);
        if (activity.dataList.size() == 0) {
            activity.exportButton.setVisibility(View.GONE);
        } else {
            activity.exportButton.setVisibility(View.VISIBLE);
        }
        // Only "1" allows further loading; any other value marks the end, e.g. "0" stops
        // load-more.
        if (hasnext.equals("1")) {
            activity.recyclerView.setNoMore(false);
        } else {
            activity.recyclerView.setNoMore(true);
        }
    }

    @Override
    public void onBeginConnect() {

    }
}
