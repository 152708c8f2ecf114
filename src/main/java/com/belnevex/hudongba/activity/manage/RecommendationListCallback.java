/*
 * Parses a page of recommendation records for RecommendationRecordActivity and updates its list,
 * empty state and load-more footer. refreshMode 1 replaces the shared records list, and any other
 * value appends to it; the whole list is then pushed to the adapter. Errors end the load-more and
 * set loadingLayout to state 2 for data errors or 3 for network errors.
 */
package com.belnevex.hudongba.activity.manage;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.RecommendationRecordEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.google.gson.Gson;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.LogUtils;

class RecommendationListCallback extends ResultCallbackAdapter {
    final RecommendationRecordActivity activity;
    /**
     * 1 replaces the list with this page; any other value appends a further page.
     */
    final int refreshMode;

    RecommendationListCallback(RecommendationRecordActivity activity, int refreshMode) {
        this.activity = activity;
        this.refreshMode = refreshMode;
    }

    @Override
    public void onComplete(Object data) {
        onResult((String) data);
    }

    public void onResult(String data) {
        super.onComplete(data);
        LogUtils.log(RecommendationRecordActivity.TAG, "onComplete" + data);
        activity.recyclerView.loadMoreComplete();
        // The reply string is parsed with Gson into the record entity before any list change.
        RecommendationRecordEntity entity =
                new Gson().fromJson(data, RecommendationRecordEntity.class);
        if (refreshMode == 1) {
            activity.records.clear();
            activity.records.addAll(entity.getUserPropLogList());
        } else {
            activity.records.addAll(entity.getUserPropLogList());
        }
        // Checked after merging, so an empty later page keeps the earlier rows and does not show
        // the empty text.
        if (activity.records.size() == 0) {
            activity.loadingLayout.setState(1);
            activity.loadingLayout.setEmptyText("暂时没有推荐记录~");
        } else {
            activity.loadingLayout.setState(0);
        }
        activity.adapter.setItems(activity.records);
        // hasNextPage "0" stops further load-more; any other value keeps it on.
        if (entity.getHasNextPage().equals("0")) {
            activity.recyclerView.setNoMore(true);
        } else {
            activity.recyclerView.setNoMore(false);
        }
    }

    @Override
    public void onDataError(ResultErrorEntity entity) {
        LogUtils.log(RecommendationRecordActivity.TAG, "onDataError" + HudongbaUtils.toJson(entity));
        activity.recyclerView.loadMoreError();
        activity.recyclerView.loadMoreComplete();
        activity.loadingLayout.setState(2);
    }

    @Override
    public void onNetError(String error) {
        activity.recyclerView.loadMoreError();
        activity.recyclerView.loadMoreComplete();
        activity.loadingLayout.setState(3);
    }

    @Override
    public void onBeginConnect() {
    }
}
