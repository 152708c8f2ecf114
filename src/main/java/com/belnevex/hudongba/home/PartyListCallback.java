/*
 * Appends further pages of the home party list to HomeRecommendFragment's dataList and sets
 * whether the recycler view may load more. On failure the list is left untouched.
 */
package com.belnevex.hudongba.home;

import app.api.service.callback.HomeDataCallback;
import app.api.service.result.entity.HomeDataNewEntity;
import app.api.service.result.entity.ResultErrorEntity;

import java.util.List;

class PartyListCallback implements HomeDataCallback {
    final HomeRecommendFragment fragment;

    PartyListCallback(HomeRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNetError(String error) {
        fragment.recyclerView.loadMoreComplete();
        // Errors end loading, show the footer's error state and step listPageNo back to the last
        // loaded page.
        fragment.recyclerView.loadMoreError();
        fragment.listPageNo--;
    }

    @Override
    public void onDataError(ResultErrorEntity entity) {
        fragment.recyclerView.loadMoreComplete();
        fragment.recyclerView.loadMoreError();
        fragment.listPageNo--;
    }

    @Override
    public void onHomeData(List<HomeDataNewEntity> homeData, String hasNextPage) {
        fragment.recyclerView.loadMoreComplete();
        // Rows are only appended here; ExtraItemsListCallback is the callback that clears dataList
        // for a fresh list.
        fragment.dataList.addAll(homeData);
        fragment.adapter.setItems(fragment.dataList);
        fragment.adapter.notifyDataSetChanged();
        // Only "0" stops load-more; any other value, including null, leaves it enabled.
        if ("0".equals(hasNextPage)) {
            fragment.recyclerView.setNoMore(true);
        } else {
            fragment.recyclerView.setNoMore(false);
        }
    }

    @Override
    public void onComplete() {

    }
}
