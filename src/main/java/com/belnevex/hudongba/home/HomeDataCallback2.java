/*
 * Callback for a HomeMoreFragment data request. It scrolls the list to the top when the connection
 * starts, passes the entities and the next-page flag to onHomeDataLoaded, and sets loading state 3
 * on a network or data error.
 */
package com.belnevex.hudongba.home;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.HomeDataEntity;
import app.api.service.result.entity.ResultErrorEntity;

import java.util.List;

class HomeDataCallback2 extends ResultCallbackAdapter<HomeDataEntity> {
    final HomeMoreFragment owner;

    HomeDataCallback2(HomeMoreFragment o) { owner = o; }

    @Override
    public void onBeginConnect() {
        if (owner.recyclerView != null) owner.recyclerView.scrollToPosition(0);
    }

    @Override
    public void onComplete(List<HomeDataEntity> entities, String... nextPage) {
        // Only the first element of nextPage is read. An empty varargs array would throw
        // ArrayIndexOutOfBoundsException.
        owner.onHomeDataLoaded(entities, nextPage[0]);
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
