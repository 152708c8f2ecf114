/*
 * Appends a further page of join traces to the activity's entities list and adapter. Loads and
 * both kinds of error reset the footer, and data errors also show a hint. The layouts chosen by
 * the first-page callback are left alone.
 */
package com.belnevex.hudongba.activity.mine;

import app.api.service.callback.JoinTraceListener;
import app.api.service.result.entity.JoinTraceEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.DialogUtils;

import java.util.List;

/**
 * 点击上拉加载数据回调
 */
class JoinTraceNextPageCallback implements JoinTraceListener {

    final MyJoinTraceActivity activity;

    JoinTraceNextPageCallback(MyJoinTraceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginConnect() {
    }

    @Override// 上拉加载数据
    public void onJoinTracesLoaded(List<JoinTraceEntity> entities, String nextPageState) {
        activity.pageState = nextPageState;
        // An empty page appends nothing but still runs the paging check below.
        activity.entities.addAll(entities);
        activity.adapter.notifyDataSetChanged();
        activity.listView.resetFooter();

        // pageState "0" ends paging with a finished footer; any other value moves page on by one,
        // e.g. from 2 to 3.
        if ("0".equals(activity.pageState)) {
            activity.listView.showFooterFinished();
        } else {
            activity.page++;
        }
    }

    @Override
    public void onNetError(String result) {
        activity.listView.resetFooter();
    }

    @Override
    public void onDataError(ResultErrorEntity result) {
        activity.listView.resetFooter();
        DialogUtils.showErrorHintNew(activity, result, "我知道了");
    }
}
