/*
 * Applies a pull-down refresh of the join-trace list. A loaded result is handled like the first
 * page: entities is replaced and the list or empty layout is picked, but the pull header is
 * collapsed instead of the footer being reset. Errors only collapse the header, adding a hint on
 * data errors, so the list already shown stays in place.
 */
package com.belnevex.hudongba.activity.mine;

import android.view.View;

import app.api.service.callback.JoinTraceListener;
import app.api.service.result.entity.JoinTraceEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.DialogUtils;

import java.util.List;

/**
 * 下拉刷新第一页数据
 */
class JoinTraceRefreshCallback implements JoinTraceListener {

    final MyJoinTraceActivity activity;

    JoinTraceRefreshCallback(MyJoinTraceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginConnect() {
    }

    @Override// 下拉刷新数据
    public void onJoinTracesLoaded(List<JoinTraceEntity> entities, String nextPageState) {
        activity.pageState = nextPageState;
        // Same rule as the first-page callback: entities is always replaced, and an empty result
        // shows emptyLayout.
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
        activity.listView.collapseHeader();
        // Only "1" keeps paging open and sets page to 2; any other flag sets page to 1 and marks
        // the footer finished.
        if ("1".equals(nextPageState)) {
            activity.page = 2;
        } else {
            activity.page = 1;
            activity.listView.showFooterFinished();
        }
    }

    @Override
    public void onNetError(String result) {
        activity.listView.collapseHeader();
    }

    @Override
    public void onDataError(ResultErrorEntity result) {
        activity.listView.collapseHeader();
        DialogUtils.showErrorHintNew(activity, result, "我知道了");
    }
}
