/*
 * Ends a pull refresh that returns a PlusVipEntity. On the first response it keeps the refresh
 * indicator visible until at least one second has passed since lastRefreshTime. While listOffset
 * is 0 and time is left, the display or the error finish is posted to owner.handler; later
 * responses apply at once. Every success or data error sets listOffset to 1.
 */
package com.belnevex.hudongba.home;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.PlusVipEntity;
import app.api.service.result.entity.ResultErrorEntity;

class PlusVipDelayCallback extends ResultCallbackAdapter {
    final HomeMoreFragment owner;

    PlusVipDelayCallback(HomeMoreFragment o) { owner = o; }

    @Override
    public void onBeginConnect() {
        // ignore
    }

    @Override
    public void onComplete(Object entity) {
        handleResult((PlusVipEntity) entity);
    }

    public void handleResult(PlusVipEntity entity) {
        // infoList must not be null. An empty list ends the refresh with state 3 and does not call
        // showVipInfo.
        if (entity.infoList.size() > 0) {
            // Example: 450 ms after lastRefreshTime, delayMillis is 1000 - 450 = 550, so
            // showResult runs 550 ms later.
            long delayMillis = 1000L -
                    (System.currentTimeMillis() - owner.lastRefreshTime);
            if (owner.listOffset == 0 && delayMillis > 0) {
                owner.handler.postDelayed(() -> showResult(entity), delayMillis);
            } else {
                owner.recyclerView.refreshComplete();
                owner.loadingLayout.setState(0);
                owner.showVipInfo(entity);
            }
        } else {
            owner.recyclerView.refreshComplete();
            owner.loadingLayout.setState(3);
        }
        owner.listOffset = 1;
    }

    private void showResult(PlusVipEntity entity) {
        owner.recyclerView.refreshComplete();
        owner.loadingLayout.setState(0);
        owner.showVipInfo(entity);
    }

    @Override
    public void onNetError(String error) {
        // A network error ends the refresh at once and leaves listOffset unchanged.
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
