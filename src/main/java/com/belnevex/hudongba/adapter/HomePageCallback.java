/*
 * Handles the result of HomePageAdapter's server page request by writing straight into that
 * adapter's package-private fields. A successful response carries the server cursor forward, bumps
 * the page number and re-runs the adapter's wrap-or-advance step over the longer list.
 */
package com.belnevex.hudongba.adapter;

import android.text.TextUtils;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.PlusVipEntity;
import app.api.service.result.entity.ResultErrorEntity;

/**
 * Appends a server page to the owning adapter and advances its paging state. Only onComplete
 * changes the adapter's data; a failed load only clears its loading flag.
 */
class HomePageCallback extends ResultCallbackAdapter {
    /**
     * The adapter whose paging fields are changed in place.
     */
    final HomePageAdapter owner;

    HomePageCallback(HomePageAdapter homePageAdapter) {
        owner = homePageAdapter;
    }

    @Override
    public void onNetError(String msg) {
        owner.loading = false;
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        owner.loading = false;
    }

    @Override
    public void onBeginConnect() {

    }

    @Override
    public void onComplete(Object res) {
        // The cast fails with an exception if the response is not a PlusVipEntity.
        PlusVipEntity entity = (PlusVipEntity) res;
        onPageLoaded(entity);
    }

    public void onPageLoaded(PlusVipEntity entity) {
        // The pageMode bump is keyed on the new hasNextPage value. For example, "1" moves the
        // request from page 2 to 3, and the following line stores the same value again.
        owner.filterType = entity.hasNextPage;
        if (TextUtils.equals("1", owner.filterType)) {
            owner.pageMode += 1;
        }
        owner.filterType = entity.hasNextPage;
        // Saves the server's cursor into the adapter's search parameters so the next request
        // continues from here.
        owner.searchParams.searchIndex = entity.searchIndex;
        owner.searchParams.searchLevel = entity.searchLevel;
        owner.homeData.addAll(entity.infoList);
        //判断是否到频道末尾，若是，跳转到第一页
        if ((owner.pageIndex + 1) * 3 >= owner.homeData.size()) {
            owner.pageIndex = 0;
        } else {
            owner.pageIndex++;
        }
        // Cleared last, so getPageItems can start another load only after the new items are in
        // homeData.
        owner.loading = false;
    }
}
