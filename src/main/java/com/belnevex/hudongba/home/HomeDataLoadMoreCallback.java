/*
 * Appends the next page of home data to HomeMoreFragment's adapter and decides how the next
 * load-more request is made.
 */
package com.belnevex.hudongba.home;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.HomeDataEntity;
import app.api.service.result.entity.ResultErrorEntity;

import java.util.List;

class HomeDataLoadMoreCallback extends ResultCallbackAdapter<HomeDataEntity> {
    final HomeMoreFragment owner;

    HomeDataLoadMoreCallback(HomeMoreFragment o) { owner = o; }

    @Override
    public void onBeginConnect() {
        // ignore
    }

    @Override
    public void onComplete(List<HomeDataEntity> entities, String... nextPage) {
        if (entities.size() > 0) {
            owner.adapter.addItems(entities);
        }
        owner.recyclerView.loadMoreComplete();
        // When there is no next page, type 3 ends paging. Other types set loadingMore, reset
        // nextPage to 1 and call requestNextPage at once, so LoadMoreRefreshListener routes later
        // load-more events to requestNextPage.
        if ("0".equals(nextPage[0])) {
            if (owner.type == 3) {
                owner.recyclerView.setNoMore(true);
            } else {
                owner.loadingMore = true;
                owner.nextPage = 1;
                owner.requestNextPage();
            }
        } else {
            // Another page exists, so loadingMore is cleared and LoadMoreRefreshListener calls
            // loadMore again. nextPage advances, for example from 2 to 3.
            owner.loadingMore = false;
            owner.recyclerView.setNoMore(false);
            owner.nextPage++;
        }
    }

    @Override
    public void onNetError(String error) {
        // Both error paths stop the footer spinner and put it in its error state without changing
        // nextPage, so a retry asks for the same page.
        owner.recyclerView.loadMoreComplete();
        owner.recyclerView.loadMoreError();
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        owner.recyclerView.loadMoreComplete();
        owner.recyclerView.loadMoreError();
    }
}
