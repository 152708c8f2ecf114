/*
 * Handles HomeRecommendFragment's further recommend pages; each response first ends the load-more
 * footer. On success it appends the page to dataList, or replaces the list when pageNo is 1, and
 * updates the load-more state. On error it undoes the pageNo advance made before the request. The
 * loading layout is touched only while the fragment is still on its first load.
 */
package com.belnevex.hudongba.home;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.HomeRecommendNewEntity;
import app.api.service.result.entity.ResultErrorEntity;

class HomeRecommendRefreshCallback extends ResultCallbackAdapter {
    final HomeRecommendFragment fragment;

    HomeRecommendRefreshCallback(HomeRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(Object obj) {
        onPageLoaded((HomeRecommendNewEntity) obj);
    }

    @Override
    public void onBeginConnect() {
        if (fragment.firstLoad && fragment.loadingLayout != null) {
            fragment.loadingLayout.setState(4);
        }
    }

    @Override
    public void onDataError(ResultErrorEntity entity) {
        // Errors end the load-more footer and roll pageNo back to the last loaded page.
        fragment.recyclerView.loadMoreComplete();
        // The guard keeps pageNo at 1 or more. Example: a failed page 3 request leaves pageNo at
        // 2, so the next load-more asks for page 3 again.
        if (fragment.pageNo > 1) {
            fragment.pageNo--;
        }
        if (fragment.firstLoad && fragment.loadingLayout != null) {
            fragment.loadingLayout.setState(3);
        }
    }

    @Override
    public void onNetError(String error) {
        fragment.recyclerView.loadMoreComplete();
        if (fragment.pageNo > 1) {
            fragment.pageNo--;
        }
        if (fragment.firstLoad && fragment.loadingLayout != null) {
            fragment.loadingLayout.setState(3);
        }
    }

    public void onPageLoaded(HomeRecommendNewEntity pageData) {
        fragment.recyclerView.loadMoreComplete();
        if (fragment.pageNo == 1) {
            fragment.dataList.clear();
        }
        fragment.dataList.addAll(pageData.adItemList);
        // Passing the whole list to the adapter and notifying it redraws every row, not just the
        // appended ones.
        fragment.adapter.setItems(fragment.dataList);
        fragment.adapter.notifyDataSetChanged();
        fragment.updateLoadMoreState(pageData.hasNextPage);
    }
}
