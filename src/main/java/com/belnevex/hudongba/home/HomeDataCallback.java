/*
 * Handles the home-goods request started by HomeGoodsFragment.loadData, holding back both the
 * result and the end of the pull indicator so a refresh lasts a minimum time. It measures from the
 * fragment's lastRefreshTime, which only HomeRefreshListener.onRefresh sets; before the first pull
 * that field is 0, so every delay is negative and results apply at once. The loading layout is
 * only changed while firstLoad is still true.
 */
package com.belnevex.hudongba.home;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.HomePlusEntity;
import app.api.service.result.entity.ResultErrorEntity;

class HomeDataCallback extends ResultCallbackAdapter {
    final HomeGoodsFragment fragment;

    HomeDataCallback(HomeGoodsFragment this$0) {
        this.fragment = this$0;
    }

    @Override
    public void onComplete(Object entity) {
        // The cast assumes the service delivers a HomePlusEntity; any other type throws
        // ClassCastException.
        this.handleEntity((HomePlusEntity) entity);
    }

    @Override
    public void onBeginConnect() {
        if (this.fragment.firstLoad && this.fragment.loadingLayout != null) {
            this.fragment.loadingLayout.setState(4);
        }
    }

    @Override
    public void onDataError(ResultErrorEntity entity) {
        if (this.fragment.firstLoad && this.fragment.loadingLayout != null) {
            this.fragment.loadingLayout.setState(3);
        }
        long spendTime = System.currentTimeMillis() - this.fragment.lastRefreshTime;
        // Keeps the indicator up at least one second after the pull: an error 300 ms after the
        // refresh waits 700 ms more, one after 1500 ms ends at once.
        long delay = 1000L - spendTime;
        if (delay > 0L) {
            HomeGoodsFragment.handler.postDelayed(() -> this.stopRefreshLater(), delay);
        } else {
            this.fragment.recyclerView.refreshComplete();
        }
    }

    private void stopRefreshLater() {
        this.fragment.recyclerView.refreshComplete();
    }

    @Override
    public void onNetError(String message) {
        if (this.fragment.firstLoad && this.fragment.loadingLayout != null) {
            this.fragment.loadingLayout.setState(3);
        }
        long spendTime = System.currentTimeMillis() - this.fragment.lastRefreshTime;
        long delay = 1000L - spendTime;
        if (delay > 0L) {
            HomeGoodsFragment.handler.postDelayed(() -> this.stopRefresh(), delay);
        } else {
            this.fragment.recyclerView.refreshComplete();
        }
    }

    private void stopRefresh() {
        this.fragment.recyclerView.refreshComplete();
    }

    public void handleEntity(HomePlusEntity entity) {
        long spendTime = System.currentTimeMillis() - this.fragment.lastRefreshTime;
        // Success waits up to 1200 ms instead: data arriving 400 ms after a pull is applied 800 ms
        // later through the fragment's static handler.
        long delay = 1200L - spendTime;
        if (delay > 0L) {
            HomeGoodsFragment.handler.postDelayed(() -> this.showEntity(entity), delay);
        } else {
            this.fragment.applyEntity(entity);
        }
    }

    private void showEntity(HomePlusEntity entity) {
        this.fragment.applyEntity(entity);
    }
}
