/*
 * Applies one page of recommendation records to the card-used activity. loadType 1 replaces the
 * list and binds the user prop, and any other value appends. The layout state, the section
 * visibility, the adapter and the no-more flag all follow from the reply. Errors end both refresh
 * and load-more and set layout state 2 for data errors or 3 for network errors.
 */
package com.belnevex.hudongba.activity.manage;

import android.view.View;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.RecommendationRecordEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.google.gson.Gson;

class RecommendLogCallback extends ResultCallbackAdapter {
    final CardUsedDetailsActivity activity;
    final int loadType;

    RecommendLogCallback(CardUsedDetailsActivity activity, int loadType) {
        this.activity = activity;
        this.loadType = loadType;
    }

    @Override
    public void onBeginConnect() {

    }

    @Override
    public void onComplete(Object result) {
        onLogLoaded((String) result);
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        // Both completions are called because this callback cannot tell whether a refresh or a
        // load-more started the request.
        activity.recyclerView.refreshComplete();
        activity.recyclerView.loadMoreComplete();
        activity.loadingLayout.setState(2);

    }

    @Override
    public void onNetError(String msg) {
        activity.recyclerView.refreshComplete();
        activity.recyclerView.loadMoreComplete();
        activity.loadingLayout.setState(3);

    }

    public void onLogLoaded(String result) {
        super.onComplete(result);
        activity.recyclerView.loadMoreComplete();
        Gson gson = new Gson();
        RecommendationRecordEntity entity = gson.fromJson(result,
                RecommendationRecordEntity.class);
        if (loadType == 1) {
            activity.records.clear();
            activity.records.addAll(entity.getUserPropLogList());
            activity.bindUserProp(entity.getUserProp());
        } else {
            activity.records.addAll(entity.getUserPropLogList());
        }

        activity.loadingLayout.setState(0);
        // Visibility depends on the combined list, so an empty appended page still leaves earlier
        // rows showing.
        if (activity.records.size() == 0) {
            activity.usedRecordLayout.setVisibility(View.GONE);
        } else {
            activity.usedRecordLayout.setVisibility(View.VISIBLE);
        }
        activity.adapter.setItems(activity.records);
        // Only the exact string "0" ends paging; any other value keeps load-more available.
        if (entity.getHasNextPage().equals("0")) {
            activity.recyclerView.setNoMore(true);
        } else {
            activity.recyclerView.setNoMore(false);
        }
    }
}
