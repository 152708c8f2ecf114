/*
 * Parses a page of recommendation records from a JSON string with Gson, merges it into
 * DrillCardRecordActivity's recordList and then hands the whole list to the adapter. The page
 * index given at construction decides whether the list is replaced or appended to. Errors end
 * load-more, mark it failed and set the loading layout to state 2 for data errors or 3 for network
 * errors.
 */
package com.belnevex.hudongba.activity.manage;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.RecommendationRecordEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.google.gson.Gson;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.LogUtils;

class DrillCardRecordCallback extends ResultCallbackAdapter {

    final DrillCardRecordActivity activity;
    /**
     * The page this request was made for, where 1 means the list starts over.
     */
    final int pageIndex;

    DrillCardRecordCallback(DrillCardRecordActivity activity, int pageIndex) {
        this.activity = activity;
        this.pageIndex = pageIndex;
    }

    @Override
    public void onBeginConnect() {

    }

    @Override
    public void onComplete(Object result) {
        handleRecordList((String) result);
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        LogUtils.log(DrillCardRecordActivity.TAG, "onDataError" + HudongbaUtils.toJson(error));
        activity.recyclerView.loadMoreError();
        activity.recyclerView.loadMoreComplete();
        activity.loadingLayout.setState(2);
    }

    @Override
    public void onNetError(String message) {
        activity.recyclerView.loadMoreError();
        activity.recyclerView.loadMoreComplete();
        activity.loadingLayout.setState(3);
    }

    void handleRecordList(String result) {
        super.onComplete(result);
        LogUtils.log(DrillCardRecordActivity.TAG, "onComplete" + result);
        activity.recyclerView.loadMoreComplete();
        Gson gson = new Gson();
        RecommendationRecordEntity recordEntity = gson.fromJson(result, RecommendationRecordEntity.class);
        // Page 1 clears recordList before adding, while later pages append to it.
        if (pageIndex == 1) {
            activity.recordList.clear();
            activity.recordList.addAll(recordEntity.getUserPropLogList());
        } else {
            activity.recordList.addAll(recordEntity.getUserPropLogList());
        }
        // Emptiness is judged on the merged list, so an empty later page still leaves state 0.
        if (activity.recordList.size() == 0) {
            activity.loadingLayout.setState(1);
            activity.loadingLayout.setEmptyText("暂时没有推荐记录~");

        } else {
            activity.loadingLayout.setState(0);
        }

        activity.adapter.setItems(activity.recordList);
        // Only "0" turns load-more off, and getHasNextPage must not return null here.
        if (recordEntity.getHasNextPage().equals("0")) {
            activity.recyclerView.setNoMore(true);
        } else {
            activity.recyclerView.setNoMore(false);
        }
    }
}
