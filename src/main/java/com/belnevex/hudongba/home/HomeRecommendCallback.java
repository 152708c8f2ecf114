/*
 * Handles the recommend request that HomeRecommendFragment issues on refresh, filling the
 * fragment's dataList and adapter and driving its loading layout, refresh indicator and load-more
 * state. Both error paths call the fragment's subscribeData and end the pull-to-refresh. Success
 * may add a marker row or ask the fragment for an extra ad page. Timings are measured from the
 * fragment's requestStartTime, so the refresh indicator ends, or the entity is delivered, no
 * sooner than a fixed time after the request began.
 */
package com.belnevex.hudongba.home;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.HomeDataNewEntity;
import app.api.service.result.entity.HomeRecommendNewEntity;
import app.api.service.result.entity.ResultErrorEntity;

class HomeRecommendCallback extends ResultCallbackAdapter {
    final HomeRecommendFragment fragment;

    HomeRecommendCallback(HomeRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(Object obj) {
        // The service hands back an Object and it is cast here, so a result of any other type
        // throws ClassCastException.
        onRecommendLoaded((HomeRecommendNewEntity) obj);
    }

    @Override
    public void onBeginConnect() {
        // The loading layout state changes only during the fragment's first load, and a null
        // layout is skipped.
        if (fragment.firstLoad) {
            if (fragment.loadingLayout != null)
                fragment.loadingLayout.setState(4);
        }
    }

    @Override
    public void onDataError(ResultErrorEntity entity) {
        fragment.subscribeData();
        if (fragment.firstLoad) {
            if (fragment.loadingLayout != null)
                fragment.loadingLayout.setState(3);
        }
        // Example: an error 300 ms after the request started posts refreshComplete with a 700 ms
        // delay, so the indicator ends 1000 ms after the start; after 1500 ms it ends at once.
        long period = System.currentTimeMillis() - fragment.requestStartTime;
        if (period < 1000) {
            fragment.mainHandler.postDelayed(this::finishRefreshDelayed, 1000 - period);
        } else {
            fragment.recyclerView.refreshComplete();
        }
    }

    private void finishRefreshDelayed() {
        fragment.recyclerView.refreshComplete();
    }

    @Override
    public void onNetError(String error) {
        fragment.subscribeData();
        if (fragment.firstLoad) {
            if (fragment.loadingLayout != null) {
                fragment.loadingLayout.setState(3);
            }
        }
        long period = System.currentTimeMillis() - fragment.requestStartTime;
        if (period < 1000) {
            fragment.mainHandler.postDelayed(this::finishRefresh, 1000 - period);
        } else {
            fragment.recyclerView.refreshComplete();
        }

    }

    private void finishRefresh() {
        fragment.recyclerView.refreshComplete();
    }

    public void onRecommendLoaded(HomeRecommendNewEntity recommendData) {
        // Page 1 replaces the list; later pages append to it.
        if (fragment.pageNo == 1) {
            fragment.dataList.clear();
        }
        fragment.dataList.addAll(recommendData.adItemList);
        HomeDataNewEntity moreHomeData = new HomeDataNewEntity();
        moreHomeData.adType = "2";
        // With 11 or more rows and adInserted set, a marker of adType "2" goes in at index 10 and
        // the flag is cleared. With fewer rows and hasNextPage "0", the fragment is asked for an
        // ad page with the same items instead.
        if (fragment.pageNo == 1) {
            if (fragment.dataList.size() >= 11) {
                if (fragment.adInserted) {
                    fragment.dataList.add(10, moreHomeData);
                    fragment.adInserted = false;
                }
            } else if (recommendData.hasNextPage.equals("0")) {
                fragment.loadAdPage(recommendData.adItemList);
            }
        }
        fragment.adapter.setItems(fragment.dataList);
        fragment.adapter.notifyDataSetChanged();

        // Delivery to the fragment is held until 1200 ms after the request started, while the
        // load-more state is updated straight away.
        long period = System.currentTimeMillis() - fragment.requestStartTime;
        if (period < 1200) {
            fragment.mainHandler.postDelayed(() -> deliverRecommend(recommendData), 1200 - period);
        } else {
            fragment.deliverEntity(recommendData);
        }
        fragment.updateLoadMoreState(recommendData.hasNextPage);
    }

    private void deliverRecommend(HomeRecommendNewEntity data) {
        fragment.deliverEntity(data);
    }
}
