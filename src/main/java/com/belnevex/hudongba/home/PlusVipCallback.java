/*
 * Callback for a HomeMoreFragment request that returns a PlusVipEntity. It scrolls to the top on
 * connect, passes the result to showVipInfo, and sets loading state 3 on a network or data error.
 */
package com.belnevex.hudongba.home;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.PlusVipEntity;
import app.api.service.result.entity.ResultErrorEntity;

class PlusVipCallback extends ResultCallbackAdapter {
    final HomeMoreFragment owner;

    PlusVipCallback(HomeMoreFragment o) { owner = o; }

    @Override
    public void onBeginConnect() {
        if (owner.recyclerView != null) owner.recyclerView.scrollToPosition(0);
    }

    @Override
    public void onComplete(Object entity) {
        // The raw callback delivers an Object, so a result of any other type throws
        // ClassCastException here.
        handleResult((PlusVipEntity) entity);
    }

    public void handleResult(PlusVipEntity entity) {
        owner.showVipInfo(entity);
    }

    @Override
    public void onNetError(String error) {
        owner.loadingLayout.setState(3);
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        owner.loadingLayout.setState(3);
    }
}
