/*
 * Loads the first page of SMS send records into MsgSendRecordActivity. onBeginConnect shows the
 * loading view, and onComplete parses the page, replaces the list, sets the next page to 2,
 * switches between the empty text and the top bar, and sets the footer from the next-page state.
 * Data and network errors show the refresh view and a toast. parsePage is static and also writes
 * the activity's loadState, so any caller updates the paging state as a side effect.
 */
package com.belnevex.hudongba.activity;

import android.view.View;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.MsgSendRecordEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.alibaba.fastjson.JSON;
import com.belnevex.hudongba.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 第一页发送记录：替换列表，下一页从第2页开始；没有记录时显示空提示
 */
class MsgRecordLoadCallback extends ResultCallbackAdapter<String> {
    final MsgSendRecordActivity activity;

    MsgRecordLoadCallback(MsgSendRecordActivity activity) {
        this.activity = activity;
    }

    /**
     * 解析一页记录，"next_state" 为 "0" 时没有下一页（同短信群发详情接口的分页字段）
     */
    static List<MsgSendRecordEntity> parsePage(MsgSendRecordActivity activity, String result) throws JSONException {
        JSONObject object = new JSONObject(result);
        // A missing next_state counts as "0", so a response without it shows the list as finished.
        activity.loadState = object.optString("next_state", "0");
        String log = object.optString("sms_log", "");
        List<MsgSendRecordEntity> page = new ArrayList<MsgSendRecordEntity>();
        // An empty or missing sms_log gives an empty page without calling the parser.
        if (log.length() > 0) {
            page.addAll(JSON.parseArray(log, MsgSendRecordEntity.class));
        }
        return page;
    }

    @Override
    public void onBeginConnect() {
        activity.loadingLayout.setVisibility(View.VISIBLE);
        activity.refreshLayout.setVisibility(View.GONE);
    }

    @Override
    public void onComplete(String result) {
        activity.loadingLayout.setVisibility(View.GONE);
        try {
            List<MsgSendRecordEntity> page = parsePage(activity, result);
            activity.records.clear();
            activity.records.addAll(page);
            // This load was page 1, so the next load asks for page 2.
            activity.pageNumber = 2;
            activity.adapter.notifyDataSetChanged();
            activity.emptyText.setVisibility(page.isEmpty() ? View.VISIBLE : View.GONE);
            activity.topLayout.setVisibility(page.isEmpty() ? View.GONE : View.VISIBLE);
            // "0" marks the list as finished in the footer; any other value resets the footer.
            if ("0".equals(activity.loadState)) {
                activity.listView.showFooterFinished();
            } else {
                activity.listView.resetFooter();
            }
        } catch (JSONException e) {
            // When the result is not valid JSON, the JSONObject constructor throws before anything
            // changes, so the old records, loadState and footer stay as they were.
            activity.refreshLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        activity.loadingLayout.setVisibility(View.GONE);
        activity.refreshLayout.setVisibility(View.VISIBLE);
        activity.showToast(error.errorContext, 0);
    }

    @Override
    public void onNetError(String err) {
        activity.loadingLayout.setVisibility(View.GONE);
        activity.refreshLayout.setVisibility(View.VISIBLE);
        activity.showToast(R.string.check_network, 0);
    }
}
