/*
 * Appends a page of PlusVipEntity items to HomeMoreFragment's adapter, stores the returned
 * searchLevel and searchIndex on the owner, and advances nextPage while more pages remain.
 */
package com.belnevex.hudongba.home;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.PlusVipEntity;
import app.api.service.result.entity.ResultErrorEntity;

class PlusVipRefreshCallback extends ResultCallbackAdapter {
    final HomeMoreFragment owner;

    PlusVipRefreshCallback(HomeMoreFragment o) { owner = o; }

    @Override
    public void onBeginConnect() {
        // ignore
    }

    @Override
    public void onComplete(Object entity) {
        handleResult((PlusVipEntity) entity);
    }

    public void handleResult(PlusVipEntity entity) {
        if (entity.infoList.size() > 0) {
            owner.adapter.addItems(entity.infoList);
        }
        // These values are copied even when infoList is empty.
        owner.searchLevel = entity.searchLevel;
        owner.searchIndex = entity.searchIndex;
        owner.recyclerView.loadMoreComplete();
        // Clearing loadingMore sends the next load-more event to loadMore instead of
        // requestNextPage.
        owner.loadingMore = false;
        // "0" ends paging. Otherwise nextPage advances, for example from 2 to 3.
        if ("0".equals(entity.hasNextPage)) {
            owner.recyclerView.setNoMore(true);
        } else {
            owner.recyclerView.setNoMore(false);
            owner.nextPage++;
        }
    }

    @Override
    public void onNetError(String error) {
        // An error keeps nextPage and loadingMore as they are, so the next attempt repeats the
        // same request.
        owner.recyclerView.loadMoreComplete();
        owner.recyclerView.loadMoreError();
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        owner.recyclerView.loadMoreComplete();
        owner.recyclerView.loadMoreError();
    }
}
