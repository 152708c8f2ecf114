/*
 * Handles the reply for one more page of send records. The reply is parsed by
 * MsgRecordLoadCallback.parsePage and appended to the activity's shared records list, and the page
 * counter moves forward so the next pull asks for the following page. Every outcome, a parse
 * failure included, takes the list footer out of its loading state.
 */
package com.belnevex.hudongba.activity;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.MsgSendRecordEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;

import org.json.JSONException;

import java.util.List;

/**
 * 下一页发送记录：追加到列表，页码加一
 */
class MsgRecordNextPageCallback extends ResultCallbackAdapter<String> {
    final MsgSendRecordActivity activity;

    MsgRecordNextPageCallback(MsgSendRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onComplete(String result) {
        try {
            List<MsgSendRecordEntity> page = MsgRecordLoadCallback.parsePage(activity, result);
            activity.records.addAll(page);
            // Incremented only after a page has parsed, so a failed request asks for the same page
            // again on the next pull.
            activity.pageNumber++;
            activity.adapter.notifyDataSetChanged();
            // A loadState of "0" shows the finished footer; any other value resets the footer so
            // another pull can load.
            if ("0".equals(activity.loadState)) {
                activity.listView.showFooterFinished();
            } else {
                activity.listView.resetFooter();
            }
        } catch (JSONException e) {
            activity.listView.resetFooter();
        }
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        activity.listView.resetFooter();
        activity.showToast(error.errorContext, 0);
    }

    @Override
    public void onNetError(String err) {
        activity.listView.resetFooter();
        activity.showToast(R.string.check_network, 0);
    }
}
