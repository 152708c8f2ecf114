/*
 * Handles replies to WeekendFragment.loadMore. Each non-empty page is appended to the adapter, and
 * the load-more footer is ended on every outcome.
 */
package com.belnevex.hudongba.home;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.WeekendPartyEntity;

import java.util.List;

class WeekendPageLoadCallback extends ResultCallbackAdapter<WeekendPartyEntity> {

    final WeekendFragment host;

    WeekendPageLoadCallback(WeekendFragment host) {
        this.host = host;
    }

    @Override
    public void onBeginConnect() {

    }

    @Override
    public void onNetError(String errorMsg) {
        host.recyclerView.loadMoreComplete();
    }

    @Override
    public void onDataError(ResultErrorEntity resultError) {
        host.recyclerView.loadMoreComplete();
    }

    @Override
    public void onComplete(String hasNextPage, List<WeekendPartyEntity> data) {
        if (data.size() > 0) {
            host.adapter.addItems(data);
        }
        host.recyclerView.loadMoreComplete();
        // "0" ends paging, and "1" advances pageIndex, for example from 2 to 3. Any other value,
        // including null, changes neither, so the next load asks for the same page again.
        if ("0".equals(hasNextPage)) {
            host.recyclerView.setNoMore(true);
        }
        if ("1".equals(hasNextPage)) {
            host.pageIndex++;
        }
    }

}
