/*
 * Handles the home-list response for HomeRecommendFragment, merging a caller-given list of extra
 * items with the returned home entries in the fragment's shared dataList. On success it rebuilds
 * the adapter contents, may add one marker entry, and sets pageNo and the recycler view's no-more
 * flag from hasNextPage. On either kind of error it sets the same paging state from the cached
 * recommend entity instead. It does nothing on error if no cache exists.
 */
package com.belnevex.hudongba.home;

import app.api.service.callback.HomeDataCallback;
import app.api.service.result.entity.HomeDataNewEntity;
import app.api.service.result.entity.HomeRecommendEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.CacheUtil;

import java.util.List;

class ExtraItemsListCallback implements HomeDataCallback {
    final HomeRecommendFragment fragment;
    /**
     * A raw list supplied at construction, added ahead of homeData on each successful response.
     */
    final List extraItems;

    ExtraItemsListCallback(HomeRecommendFragment fragment, List entityList) {
        this.fragment = fragment;
        extraItems = entityList;
    }

    @Override
    public void onNetError(String error) {
        HomeRecommendEntity data = CacheUtil.getHomeRecommend(fragment.context);
        if (data != null) {
            // Only "1" counts as a further page; any other value, including null, sets pageNo to 1
            // and stops load-more.
            if ("1".equals(data.hasRecommendNextPage)) {
                fragment.pageNo = 2;
                fragment.recyclerView.setNoMore(false);
            } else {
                fragment.pageNo = 1;
                fragment.recyclerView.setNoMore(true);
            }
        }
    }

    @Override
    public void onDataError(ResultErrorEntity entity) {
        HomeRecommendEntity data = CacheUtil.getHomeRecommend(fragment.context);
        if (data != null) {
            if ("1".equals(data.hasRecommendNextPage)) {
                fragment.pageNo = 2;
                fragment.recyclerView.setNoMore(false);
            } else {
                fragment.pageNo = 1;
                fragment.recyclerView.setNoMore(true);
            }
        }
    }

    @Override
    public void onHomeData(List<HomeDataNewEntity> homeData, String hasNextPage) {
        fragment.recyclerView.refreshComplete();
        // listPageNo 1 means a fresh list, so earlier rows are dropped before the extras and home
        // entries are added.
        if (fragment.listPageNo == 1) {
            fragment.dataList.clear();
        }
        if (extraItems.size() > 0) {
            fragment.dataList.addAll(extraItems);
        }
        fragment.dataList.addAll(homeData);
        // A marker entry of adType "2". adInserted is cleared after one insertion, so later
        // responses don't add another until the fragment sets the flag again.
        HomeDataNewEntity moreHomeData = new HomeDataNewEntity();
        moreHomeData.adType = "2";
        if (fragment.pageNo == 1) {
            // Example: with 15 rows the marker goes in at index 10 and becomes the eleventh row;
            // with 6 rows it is appended as the seventh.
            if (fragment.dataList.size() > 10) {
                if (fragment.adInserted) {
                    fragment.dataList.add(10, moreHomeData);
                    fragment.adInserted = false;
                }
            } else if (fragment.adInserted) {
                fragment.dataList.add(moreHomeData);
                fragment.adInserted = false;
            }
        }
        fragment.adapter.setItems(fragment.dataList);
        fragment.adapter.notifyDataSetChanged();

        if ("1".equals(hasNextPage)) {
            fragment.pageNo = 2;
            fragment.recyclerView.setNoMore(false);
        } else {
            fragment.pageNo = 1;
            fragment.recyclerView.setNoMore(true);
        }
    }

    @Override
    public void onComplete() {
    }
}
