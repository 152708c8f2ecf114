/*
 * Handles a pull refresh of the local city list started by refreshData: it caches the new first
 * page for the area, replaces the list and resets paging. When the answer comes within one second
 * of the refresh start and loadCount is 0, showing the data or the network-error toast is posted
 * to the fragment's handler, so the refresh spinner stays up for the full second.
 */
package com.belnevex.hudongba.home;

import android.view.View;

import app.api.service.callback.HomeDataListener;
import app.api.service.result.entity.HomeAdEntity;
import app.api.service.result.entity.LocalCityInfoEntity;
import app.api.service.result.entity.LocalCityPartyEntity;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.TabListEntity;

import com.belnevex.hudongba.utils.CacheUtil;

import java.util.List;

class LocalCityRefreshCallback implements HomeDataListener {
    final LocalCityFragment fragment;

    LocalCityRefreshCallback(LocalCityFragment fragmentArg) {
        fragment = fragmentArg;
    }

    @Override
    public void onHomeDataLoaded(List<LocalCityPartyEntity> parties, List<HomeAdEntity> ads, List<TabListEntity> tabs, String searchLevel, String searchIndex, String hasNextPage, List<String> ids) {
        LocalCityInfoEntity info = new LocalCityInfoEntity();
        info.partyList.addAll(parties);
        info.adList.addAll(ads);
        info.tabList.addAll(tabs);
        CacheUtil.putObject(fragment.context, "local_party_list_cache" + fragment.areaId, info);
        fragment.nextPageFlag = hasNextPage;
        if (parties.size() > 0) {
            fragment.partyList.clear();
            fragment.partyList.addAll(parties);
            long elapsed = System.currentTimeMillis() - fragment.lastRefreshTime;
            // Example: a response 300 ms after the refresh started gives a delay of 700, so the
            // render runs 700 ms later; after 1200 ms the delay is -200 and it renders at once.
            long delay = 1000L - elapsed;
            /** 如果网络很快，则让刷新效果停留够1秒种后再渲染数据 */
            if (fragment.loadCount == 0 && delay > 0L) {
                fragment.handler.postDelayed(new DelayedPartyRender(this, ads, tabs, parties, hasNextPage), delay);
            } else {
                fragment.showAdAndTabs(ads, tabs);
                fragment.partyAdapter.setItems(parties);
                fragment.recyclerView.refreshComplete();
            }
        } else {//无数据时显示错误布局
            fragment.recyclerView.refreshComplete();
            fragment.emptyLayout.setVisibility(View.GONE);
            fragment.errorLayout.setVisibility(View.VISIBLE);
            fragment.loadingLayout.setVisibility(View.GONE);
        }
        // Paging below is set right away even when rendering is delayed; DelayedPartyRender sets
        // the same values again when it runs.
        fragment.pageIds.addAll(ids);
        fragment.searchLevel = searchLevel;
        fragment.searchIndex = searchIndex;
        if ("0".equals(hasNextPage)) {//如果没有下一页
            fragment.pageNo = 1;
            fragment.recyclerView.setNoMore(true);
        } else {
            fragment.pageNo = 2;
        }
    }

    @Override
    public void onDataError(ResultErrorEntity resultError) {
        // A data error only closes the refresh, leaving the current list and paging unchanged.
        fragment.recyclerView.refreshComplete();
    }

    @Override
    public void onNetError(String errorMsg) {
        // The same one-second rule as for data, applied here to the toast.
        long elapsed = System.currentTimeMillis() - fragment.lastRefreshTime;
        long delay = 1000L - elapsed;
        /** 如果网络很快，则让刷新效果停留够1秒种后再显示toast */
        if (fragment.loadCount == 0 && delay > 0L) {
            fragment.handler.postDelayed(new NetworkErrorToast(this), delay);
        } else {
            fragment.recyclerView.refreshComplete();
            fragment.showToast("网络不给力", 0);
        }
    }

    @Override
    public void onBeginConnect() {
    }
}
