/*
 * Handles the first page of the join-trace list in MyJoinTraceActivity. When the connection begins
 * only the loading layout shows. A loaded page replaces the shared entities list, picks the list
 * or empty layout, resets the footer and sets page for the next request. Network and data errors
 * both show the net-error layout, and data errors add a hint dialog.
 */
package com.belnevex.hudongba.activity.mine;

import android.view.View;

import app.api.service.callback.JoinTraceListener;
import app.api.service.result.entity.JoinTraceEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.DialogUtils;

import java.util.List;

/**
 * 第一页数据回调
 */
class JoinTraceFirstPageCallback implements JoinTraceListener {

    final MyJoinTraceActivity activity;

    JoinTraceFirstPageCallback(MyJoinTraceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginConnect() {
        activity.stepLoadLayout.setVisibility(View.GONE);
        activity.loadingLayout.setVisibility(View.VISIBLE);
        activity.netErrorLayout.setVisibility(View.GONE);
        activity.emptyLayout.setVisibility(View.GONE);
    }

    @Override// 第一页加载数据
    public void onJoinTracesLoaded(List<JoinTraceEntity> entities, String nextPageState) {
        activity.pageState = nextPageState;
        // entities is always replaced. An empty page hides stepLoadLayout and shows emptyLayout.
        activity.entities.clear();
        activity.entities.addAll(entities);
        activity.adapter.notifyDataSetChanged();
        if (entities.size() > 0) {
            activity.stepLoadLayout.setVisibility(View.VISIBLE);
            activity.emptyLayout.setVisibility(View.GONE);
        } else {
            activity.stepLoadLayout.setVisibility(View.GONE);
            activity.emptyLayout.setVisibility(View.VISIBLE);
        }
        activity.netErrorLayout.setVisibility(View.GONE);
        activity.loadingLayout.setVisibility(View.GONE);
        activity.listView.resetFooter();

        // Only "1" opens paging, setting page to 2 for the next request; any other flag ends
        // paging with page 1 and a finished footer, whereas JoinTraceNextPageCallback tests for
        // "0".
        if ("1".equals(nextPageState)) {
            activity.page = 2;
        } else {
            activity.page = 1;
            activity.listView.showFooterFinished();
        }
    }

    @Override
    public void onNetError(String result) {
        activity.stepLoadLayout.setVisibility(View.GONE);
        activity.loadingLayout.setVisibility(View.GONE);
        activity.emptyLayout.setVisibility(View.GONE);
        activity.netErrorLayout.setVisibility(View.VISIBLE);
    }

    /**
     * A data error shows the same net-error layout as a network error, not the empty layout.
     */
    @Override
    public void onDataError(ResultErrorEntity result) {
        activity.stepLoadLayout.setVisibility(View.GONE);
        activity.loadingLayout.setVisibility(View.GONE);
        activity.emptyLayout.setVisibility(View.GONE);
        activity.netErrorLayout.setVisibility(View.VISIBLE);
        DialogUtils.showErrorHintNew(activity, result, "我知道了");
    }
}
