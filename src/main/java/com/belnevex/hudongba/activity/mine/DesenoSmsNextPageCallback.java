/*
 * Appends a further page of SMS records to the list that DesenoSmsFirstPageCallback filled. It
 * shares smsList, adapter and the page cursor with DesenoSmsRefreshListener, which increments page
 * before this request. A data error also shows a hint dialog; a network error does not.
 */
package com.belnevex.hudongba.activity.mine;

import android.view.View;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.DesenoSmsListEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.DialogUtils;

import java.util.List;

/**
 * Next-page callback. Errors end the load-more footer and step page back, so rows already loaded
 * stay and the next load-more asks for the failed page again.
 */
class DesenoSmsNextPageCallback extends ResultCallbackAdapter<DesenoSmsListEntity> {

    final DesenoSMSListActivity activity;

    DesenoSmsNextPageCallback(DesenoSMSListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginConnect() {

    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        activity.recyclerView.loadMoreComplete();
        activity.page--;
        DialogUtils.showErrorHintNew(activity, errorEntity, "我知道了");
    }

    @Override
    public void onNetError(String errorMsg) {
        activity.recyclerView.loadMoreComplete();
        activity.page--;
    }

    @Override
    public void onComplete(String last, List<DesenoSmsListEntity> result) {
        // Rows are added after those already shown. Only the recycler is hidden when the combined
        // list is empty; the other state layouts stay as they were.
        activity.smsList.addAll(result);
        activity.adapter.setData(activity.smsList);
        if (activity.smsList.size() > 0) {
            activity.recyclerView.setVisibility(View.VISIBLE);
        } else {
            activity.recyclerView.setVisibility(View.GONE);
        }
        activity.recyclerView.loadMoreComplete();
        // last "0" marks the final page, so the footer stops offering more rows.
        if (last.equals("0")) {
            activity.recyclerView.setNoMore(true);
        } else {
            activity.recyclerView.setNoMore(false);
        }

    }
}
