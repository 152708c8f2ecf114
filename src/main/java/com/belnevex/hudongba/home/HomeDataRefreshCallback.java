/*
 * Adds a page of home data to HomeMoreFragment's adapter, updates the loading state and the
 * footer, and advances nextPage while more pages remain.
 */
package com.belnevex.hudongba.home;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.HomeDataEntity;
import app.api.service.result.entity.ResultErrorEntity;

import java.util.List;

class HomeDataRefreshCallback extends ResultCallbackAdapter<HomeDataEntity> {
    final HomeMoreFragment owner;

    HomeDataRefreshCallback(HomeMoreFragment o) { owner = o; }

    @Override
    public void onBeginConnect() {
        // do nothing
    }

    @Override
    public void onComplete(List<HomeDataEntity> entities, String... nextPage) {
        if (entities.size() > 0) {
            owner.loadingLayout.setState(0);
            // When nextPage is 1 and the adapter already holds items, a blank HomeDataEntity is
            // put at index 0 of the incoming list before the list is added.
            if (owner.nextPage == 1 && owner.adapter.getItems().size() > 0) {
                entities.add(0, new HomeDataEntity());
            }
            owner.adapter.addItems(entities);
        } else if (owner.adapter.getItems().size() <= 0) {
            owner.loadingLayout.setState(3);
        }
        owner.recyclerView.loadMoreComplete();
        // "0" ends paging. Any other value advances nextPage, for example from 1 to 2.
        if ("0".equals(nextPage[0])) {
            owner.recyclerView.setNoMore(true);
        } else {
            owner.recyclerView.setNoMore(false);
            owner.nextPage++;
        }
    }

    @Override
    public void onNetError(String error) {
        owner.recyclerView.loadMoreComplete();
        owner.recyclerView.loadMoreError();
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        owner.recyclerView.loadMoreComplete();
        owner.recyclerView.loadMoreError();
    }
}
