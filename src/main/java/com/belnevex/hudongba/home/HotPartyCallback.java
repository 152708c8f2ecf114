/*
 * Handles the first-page or pull-to-refresh response for HotPartyFragment. It caches the whole
 * HomeInfoEntity under a key built from areaId and modelName, collects the returned info ids, and
 * replaces the adapter's items with the new list. While pageOffset is 0, list updates and error
 * toasts are delayed so the refresh indicator stays up at least 1000 ms from lastRefreshTime.
 * Every outcome then sets pageOffset to 1, so later responses apply at once.
 */
package com.belnevex.hudongba.home;

import android.view.View;

import app.api.service.result.entity.HomeInfoEntity;
import app.api.service.result.entity.ResultErrorEntity;

import app.api.service.callback.HomeInfoListener;

import com.belnevex.hudongba.utils.CacheUtil;

/**
 * 下拉刷新回调
 */
class HotPartyCallback implements HomeInfoListener {
    final HotPartyFragment hotFragment;

    HotPartyCallback(HotPartyFragment fragment) {
        this.hotFragment = fragment;
    }

    @Override
    public void onHomeInfoLoaded(HomeInfoEntity homeInfo, String lastFlag) {
        // 缓存数据
        CacheUtil.putObject(hotFragment.context,
                "hot_party_list_cache" + hotFragment.areaId + hotFragment.modelName,
                homeInfo);
        // Ids pile up in infoIds across responses; nothing here clears them.
        hotFragment.lastFlag = lastFlag;
        hotFragment.infoIds.addAll(homeInfo.infoIdList);
        // 将刷新回来的李表放入当前list中，并更新
        if (homeInfo.hotPartyList.size() > 0) {
            hotFragment.homeInfo = homeInfo;
            hotFragment.emptyLayout.setVisibility(View.GONE);
            hotFragment.errorLayout.setVisibility(View.GONE);
            long curTime = System.currentTimeMillis();
            long beginTime = hotFragment.lastRefreshTime;
            // A refresh begun 400 ms before the response gives a 600 ms delay; one begun 1200 ms
            // before gives -200, so the list is applied at once.
            long delayDuration = 1000L
                    - (System.currentTimeMillis() - hotFragment.lastRefreshTime);
            // Only a response that arrives while pageOffset is still 0 is delayed;
            // DelayedHotPartyUpdate then repeats the paging step below when it runs.
            if (hotFragment.pageOffset == 0 && delayDuration > 0) {
                hotFragment.handler.postDelayed(new DelayedHotPartyUpdate(HotPartyCallback.this, homeInfo, lastFlag), delayDuration);
            } else {
                hotFragment.adapter.setItems(homeInfo.hotPartyList);
                hotFragment.recyclerView.refreshComplete();
            }
        } else {
            // An empty list shows the empty layout and leaves the adapter's items unchanged.
            hotFragment.recyclerView.refreshComplete();
            hotFragment.emptyLayout.setVisibility(View.VISIBLE);
            hotFragment.errorLayout.setVisibility(View.GONE);
            hotFragment.loadingLayout.setVisibility(View.GONE);
        }
        // Success, data error and network error all set this, so later responses skip the delay.
        hotFragment.pageOffset = 1;
        hotFragment.recyclerView.loadMoreComplete();
        // "0" means last page: page 1 and no-more; any other value sets page 2, so load-more goes
        // on from the second page.
        if ("0".equals(lastFlag)) {
            hotFragment.page = 1;
            hotFragment.recyclerView.setNoMore(true);
        } else {
            hotFragment.page = 2;
        }
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        // A data error ends the refresh with no toast and no delay.
        hotFragment.pageOffset = 1;
        hotFragment.recyclerView.refreshComplete();
    }

    @Override
    public void onNetError(String msg) {
        // 延迟刷新布局
        long delayDuration = 1000L
                - (System.currentTimeMillis() - hotFragment.lastRefreshTime);
        if (hotFragment.pageOffset == 0 && delayDuration > 0) {
            hotFragment.handler.postDelayed(new DelayedNetworkError(this),
                    delayDuration);
        } else {
            // 取消刷新
            hotFragment.recyclerView.refreshComplete();
            // 提示网络错误
            hotFragment.showToast("网络不给力", 0);
        }
        hotFragment.pageOffset = 1;
    }

    @Override
    public void onBeginConnect() {
    }
}
