/*
 * Appends a load-more page to the local city list and advances paging. On either error it only
 * closes the load-more footer, leaving pageNo and the cursor unchanged, so the next load-more asks
 * for the same page again.
 */
package com.belnevex.hudongba.home;

import app.api.service.callback.HomeDataListener;
import app.api.service.result.entity.HomeAdEntity;
import app.api.service.result.entity.LocalCityPartyEntity;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.TabListEntity;

import java.util.List;

class LocalCityLoadMoreCallback implements HomeDataListener {
    final LocalCityFragment fragment;

    LocalCityLoadMoreCallback(LocalCityFragment fragmentArg) {
        fragment = fragmentArg;
    }

    @Override
    public void onHomeDataLoaded(List<LocalCityPartyEntity> parties, List<HomeAdEntity> ads, List<TabListEntity> tabs, String searchLevel, String searchIndex, String hasNextPage, List<String> ids) {
        fragment.nextPageFlag = hasNextPage;
        // An empty page still updates the cursor and the collected ids.
        if (parties.size() > 0) {
            fragment.partyList.addAll(parties);
            fragment.partyAdapter.addItems(parties);
        }
        fragment.searchLevel = searchLevel;
        fragment.searchIndex = searchIndex;
        fragment.pageIds.addAll(ids);
        fragment.recyclerView.loadMoreComplete();
        // Example: pageNo 2 with hasNextPage "1" makes the next request ask for page 3; "0" leaves
        // pageNo as it is and ends the list.
        if ("0".equals(fragment.nextPageFlag)) {
            fragment.recyclerView.setNoMore(true);
        } else {
            fragment.pageNo++;
        }
    }

    @Override
    public void onDataError(ResultErrorEntity resultError) {
        fragment.recyclerView.loadMoreComplete();
    }

    @Override
    public void onNetError(String errorMsg) {
        fragment.recyclerView.loadMoreComplete();
    }

    @Override
    public void onBeginConnect() {
    }
}
