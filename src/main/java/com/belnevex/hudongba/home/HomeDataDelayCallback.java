/*
 * Handles the result of a pull refresh of HomeMoreFragment. On the first response it keeps the
 * refresh indicator visible until at least one second has passed since lastRefreshTime. While
 * listOffset is 0 and less than a second has passed, a success or data error is posted to
 * owner.handler for the time left; otherwise it finishes at once. listOffset is set to 1 after
 * every success or data error, so only the first such response can be delayed.
 */
package com.belnevex.hudongba.home;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.HomeDataEntity;
import app.api.service.result.entity.ResultErrorEntity;

import java.util.List;

class HomeDataDelayCallback extends ResultCallbackAdapter<HomeDataEntity> {
    final HomeMoreFragment owner;

    HomeDataDelayCallback(HomeMoreFragment o) { owner = o; }

    @Override
    public void onBeginConnect() {
        // ignore
    }

    @Override
    public void onComplete(List<HomeDataEntity> entities, String... nextPage) {
        if (entities.size() > 0) {
            // Example: the refresh began 300 ms ago, so delayMillis = 1000 - 300 = 700 and the
            // result shows 700 ms later. At 1200 ms the value is -200, and the result shows now.
            long delayMillis = 1000L -
                    (System.currentTimeMillis() - owner.lastRefreshTime);
            if (owner.listOffset == 0 && delayMillis > 0) {
                owner.handler.postDelayed(() -> showResult(entities, nextPage), delayMillis);
            } else {
                owner.recyclerView.refreshComplete();
                owner.loadingLayout.setState(0);
                owner.onHomeDataLoaded(entities, nextPage[0]);
            }
        } else {
            // An empty page ends the refresh and shows state 3 instead of passing data on.
            owner.recyclerView.refreshComplete();
            owner.loadingLayout.setState(3);
        }
        owner.listOffset = 1;
    }

    private void showResult(List entities, String[] nextPage) {
        owner.recyclerView.refreshComplete();
        owner.loadingLayout.setState(0);
        owner.onHomeDataLoaded(entities, nextPage[0]);
    }

    @Override
    public void onNetError(String error) {
        // A network error only stops the refresh indicator. It applies no delay and leaves
        // listOffset unchanged.
        owner.recyclerView.refreshComplete();
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        long delayMillis = 1000L -
                (System.currentTimeMillis() - owner.lastRefreshTime);
        if (owner.listOffset == 0 && delayMillis > 0) {
            owner.handler.postDelayed(this::finishWithError, delayMillis);
        } else {
            owner.recyclerView.refreshComplete();
        }
        owner.listOffset = 1;
    }

    private void finishWithError() {
        owner.recyclerView.refreshComplete();
    }
}
