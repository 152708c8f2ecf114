/*
 * Handles replies to a next-page hot-party request for HomeSearchFragment by appending items and
 * advancing pageIndex. Network and data errors both end the loading footer and mark it as failed.
 */
package com.belnevex.hudongba.home;

import app.api.service.callback.HotPartyCallback;
import app.api.service.result.entity.HotPartyEntity;
import app.api.service.result.entity.ResultErrorEntity;

import java.util.List;

class HomeSearchLoadMoreCallback implements HotPartyCallback {

    final HomeSearchFragment host;

    HomeSearchLoadMoreCallback(HomeSearchFragment host) {
        this.host = host;
    }

    @Override
    public void onNetError(String errorMsg) {
        host.recyclerView.loadMoreComplete();
        host.recyclerView.loadMoreError();
    }

    @Override
    public void onDataError(ResultErrorEntity resultError) {
        host.recyclerView.loadMoreComplete();
        host.recyclerView.loadMoreError();
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onHotParties(List<HotPartyEntity> data, String hasNextPage) {
        // An empty page is not appended, but loadMoreComplete still runs so the footer stops. Only
        // "0" ends paging. Any other value, including null, keeps load-more on and increments
        // pageIndex, for example from 2 to 3.
        if (data.size() > 0) {
            host.adapter.addItems(data);
        }
        host.recyclerView.loadMoreComplete();
        if ("0".equals(hasNextPage)) {
            host.recyclerView.setNoMore(true);
        } else {
            host.recyclerView.setNoMore(false);
            host.pageIndex++;
        }
    }
}
