/*
 * Handles the VIP-area data request from HomePlusFragment.requestPlusData, keeping the
 * pull-to-refresh indicator up for a minimum time counted from fragment.lastRefreshTime. Success
 * goes to the fragment's renderPlusData no sooner than 1200 ms after that time; errors end the
 * refresh no sooner than 1000 ms after it. While firstLoad is true, the loading layout is set to
 * state 4 when the request begins and to state 3 on failure.
 */
package com.belnevex.hudongba.home;

import app.api.service.result.entity.HomePlusEntity;
import app.api.service.result.entity.ResultErrorEntity;

import app.api.service.callback.ResultCallbackAdapter;

/**
 * 加载VIP专区数据回调
 */
class HomePlusDataCallback extends ResultCallbackAdapter {
    final HomePlusFragment fragment;

    HomePlusDataCallback(HomePlusFragment homePlusFragment) {
        this.fragment = homePlusFragment;
    }

    @Override
    public void onComplete(Object object) {
        HomePlusEntity entity = (HomePlusEntity) object;
        renderWithDelay(entity);
    }

    @Override
    public void onBeginConnect() {
        if (fragment.firstLoad && fragment.loadingLayout != null) {
            fragment.loadingLayout.setState(4);
        }
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        if (fragment.firstLoad && fragment.loadingLayout != null) {
            fragment.loadingLayout.setState(3);
        }
        // Time left to reach 1000 ms: a refresh begun 300 ms ago gives 700 and completion is
        // posted. One begun long ago, or a lastRefreshTime still at 0, gives a negative value and
        // completes at once.
        long delay = 1000 - (System.currentTimeMillis() - fragment.lastRefreshTime);
        if (delay > 0) {
            HomePlusFragment.mainHandler.postDelayed(this::finishRefreshDelayed, delay);
        } else {
            fragment.recyclerView.refreshComplete();
        }
    }

    private void finishRefreshDelayed() {
        fragment.recyclerView.refreshComplete();
    }

    @Override
    public void onNetError(String errorMsg) {
        if (fragment.firstLoad && fragment.loadingLayout != null) {
            fragment.loadingLayout.setState(3);
        }
        long delay = 1000 - (System.currentTimeMillis() - fragment.lastRefreshTime);
        if (delay > 0) {
            HomePlusFragment.mainHandler.postDelayed(this::finishRefresh, delay);
        } else {
            fragment.recyclerView.refreshComplete();
        }
    }

    private void finishRefresh() {
        fragment.recyclerView.refreshComplete();
    }

    public void renderWithDelay(final HomePlusEntity entity) {
        // Success waits for 1200 ms rather than 1000; a refresh begun 200 ms ago renders after
        // another 1000 ms.
        long delay = 1200 - (System.currentTimeMillis() - fragment.lastRefreshTime);
        if (delay > 0) {
            HomePlusFragment.mainHandler.postDelayed(() -> renderDelayed(entity), delay);
        } else {
            fragment.renderPlusData(entity);
        }
    }

    private void renderDelayed(HomePlusEntity entity) {
        fragment.renderPlusData(entity);
    }
}
