/*
 * Handles the recommendation request for TabNewHomeActivity. A result goes to
 * saveAndBindRecommend, and either error kind calls subscribeHomeData instead. At connect time it
 * sets loading state 4, but only on the first load.
 */
package com.belnevex.hudongba.activity;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.HomeRecommendEntity;
import app.api.service.result.entity.ResultErrorEntity;

class HomeRecommendApiCallback extends ResultCallbackAdapter {
    final TabNewHomeActivity activity;

    HomeRecommendApiCallback(final TabNewHomeActivity tabNewHomeActivity) {
        this.activity = tabNewHomeActivity;
    }

    @Override
    public void onComplete(Object entity) {
        // The adapter is raw, so a result that is not a HomeRecommendEntity throws
        // ClassCastException here.
        handleRecommend((HomeRecommendEntity) entity);
    }

    @Override
    public void onBeginConnect() {
        // loadingLayout may be null, and later loads leave it untouched because firstLoad has been
        // cleared.
        if (activity.firstLoad && activity.loadingLayout != null) {
            activity.loadingLayout.setState(4);
        }
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        activity.subscribeHomeData();
    }

    @Override
    public void onNetError(String error) {
        activity.subscribeHomeData();
    }

    public void handleRecommend(HomeRecommendEntity entity) {
        activity.saveAndBindRecommend(entity);
    }
}
