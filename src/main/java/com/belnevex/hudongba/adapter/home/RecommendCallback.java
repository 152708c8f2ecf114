/*
 * Receives the result of the recommendation request started by HomeRecommendHolder.bind and hands
 * it to that holder's organizer section. Only onComplete does any work; the begin, data-error and
 * network-error callbacks are empty, so a failure leaves the section unchanged.
 */
package com.belnevex.hudongba.adapter.home;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.HomeRecommendEntity;
import app.api.service.result.entity.ResultErrorEntity;

class RecommendCallback extends ResultCallbackAdapter {
    final HomeRecommendHolder holder;

    RecommendCallback(HomeRecommendHolder homeRecommendHolder) {
        holder = homeRecommendHolder;
    }

    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onComplete(Object obj) {
        // The result object is cast to HomeRecommendEntity, and an object of any other type would
        // throw ClassCastException.
        HomeRecommendEntity homeRecommendEntity = (HomeRecommendEntity) obj;
        showRecommendations(homeRecommendEntity);
    }

    @Override
    public void onDataError(ResultErrorEntity resultErrorEntity) {
    }

    @Override
    public void onNetError(String str) {
    }

    /**
     * loadVipShops runs before setRecommendEntity, and both act on the same organizer section.
     */
    public void showRecommendations(HomeRecommendEntity entity) {
        holder.organizerView.loadVipShops();
        holder.organizerView.setRecommendEntity(entity);
    }
}
