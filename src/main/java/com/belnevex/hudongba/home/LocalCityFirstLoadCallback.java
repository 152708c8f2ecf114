/*
 * Handles the first request for a local city list, made by LocalCityFragment.requestData. Before
 * connecting it shows only the loading layout. On success it caches the parties, ads and tabs
 * under the area key, fills the list and header, and sets up paging; on either error it swaps the
 * loading layout for the error layout.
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

class LocalCityFirstLoadCallback implements HomeDataListener {
    final LocalCityFragment fragment;

    LocalCityFirstLoadCallback(LocalCityFragment fragmentArg) {
        fragment = fragmentArg;
    }

    @Override
    public void onBeginConnect() {
        fragment.loadingLayout.setVisibility(View.VISIBLE);
        fragment.errorLayout.setVisibility(View.GONE);
        fragment.emptyLayout.setVisibility(View.GONE);
    }

    @Override
    public void onHomeDataLoaded(List<LocalCityPartyEntity> parties, List<HomeAdEntity> ads, List<TabListEntity> tabs, String searchLevel, String searchIndex, String hasNextPage, List<String> ids) {
        // updateData and initData read this cache entry back for the area, so later visits can
        // show it before any request completes.
        LocalCityInfoEntity localCityInfo = new LocalCityInfoEntity();
        localCityInfo.partyList.addAll(parties);
        localCityInfo.adList.addAll(ads);
        localCityInfo.tabList.addAll(tabs);
        CacheUtil.putObject(fragment.context, "local_party_list_cache" + fragment.areaId, localCityInfo);
        fragment.nextPageFlag = hasNextPage;
        // An empty result is still cached, its ids recorded and the header updated; only the list
        // area shows the error layout instead.
        if (parties.size() > 0) {
            fragment.partyList.clear();
            fragment.partyList.addAll(parties);
            fragment.partyAdapter.setItems(parties);
            fragment.recyclerView.refreshComplete();
        } else {//无数据时显示错误布局
            fragment.emptyLayout.setVisibility(View.GONE);
            fragment.errorLayout.setVisibility(View.VISIBLE);
            fragment.loadingLayout.setVisibility(View.GONE);
            fragment.recyclerView.refreshComplete();
        }
        fragment.pageIds.addAll(ids);
        fragment.showAdAndTabs(ads, tabs);
        fragment.emptyLayout.setVisibility(View.GONE);
        fragment.loadingLayout.setVisibility(View.GONE);
        // Final visibility: the error layout shows only for an empty result, whatever the branches
        // above set.
        fragment.errorLayout.setVisibility(parties.size() > 0 ? View.GONE : View.VISIBLE);
        fragment.searchLevel = searchLevel;
        fragment.searchIndex = searchIndex;
        // Example: "1" makes the next load-more ask for page 2; any other value keeps page 1 and
        // marks the list as ended.
        if ("1".equals(hasNextPage)) {//有下一页
            fragment.pageNo = 2;
        } else {
            fragment.pageNo = 1;
            fragment.recyclerView.setNoMore(true);
        }
    }

    @Override
    public void onDataError(ResultErrorEntity resultError) {
        fragment.loadingLayout.setVisibility(View.GONE);
        fragment.emptyLayout.setVisibility(View.GONE);
        fragment.errorLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNetError(String errorMsg) {
        fragment.loadingLayout.setVisibility(View.GONE);
        fragment.emptyLayout.setVisibility(View.GONE);
        fragment.errorLayout.setVisibility(View.VISIBLE);
    }
}
