/*
 * Gives the same result and error handling as HomeRecommendApiCallback, but its onBeginConnect is
 * empty, so no loading state is set when the request starts.
 */
package com.belnevex.hudongba.activity;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.HomeRecommendEntity;
import app.api.service.result.entity.ResultErrorEntity;

class HomeRecommendCallback extends ResultCallbackAdapter {
    final TabNewHomeActivity activity;

    HomeRecommendCallback(final TabNewHomeActivity tabNewHomeActivity) {
        this.activity = tabNewHomeActivity;
    }

    @Override
    public void onComplete(Object entity) {
        handleRecommend((HomeRecommendEntity) entity);
    }

    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        // Data errors and network errors both fall back to the same subscribeHomeData call.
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
