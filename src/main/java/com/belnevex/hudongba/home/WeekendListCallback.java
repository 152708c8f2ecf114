/*
 * Handles replies to WeekendFragment's page-one request. onBeginConnect empties the list and shows
 * loading state 4 before the reply arrives. A non-empty reply is cached under the area key,
 * replaces the items and scrolls to the top. Errors close the refresh indicator and show state 3
 * with the text set by requestFirstPage.
 */
package com.belnevex.hudongba.home;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.WeekendPartyEntity;

import com.alibaba.fastjson.JSON;
import com.belnevex.hudongba.utils.CacheUtil;

import java.util.ArrayList;
import java.util.List;

class WeekendListCallback extends ResultCallbackAdapter<WeekendPartyEntity> {

    final WeekendFragment host;

    WeekendListCallback(WeekendFragment host) {
        this.host = host;
    }

    @Override
    public void onBeginConnect() {
        host.adapter.setItems(new ArrayList<>());
        host.loadingLayout.setState(4);
    }

    @Override
    public void onDataError(ResultErrorEntity resultError) {
        host.recyclerView.refreshComplete();
        host.loadingLayout.setState(3);
    }

    @Override
    public void onNetError(String errorMsg) {
        host.recyclerView.refreshComplete();
        host.loadingLayout.setState(3);
    }

    @Override
    public void onComplete(String hasNextPage, List<WeekendPartyEntity> data) {
        // Only a non-empty reply is cached, so an empty reply leaves the last good list in the
        // cache. The list on screen was already cleared in onBeginConnect.
        if (data.size() > 0) {
            //加入缓存
            CacheUtil.putString(host.context, "weekend_party_list_cacheNew680" + host.areaId,
                    JSON.toJSONString(data));
            host.adapter.setItems(data);
            host.recyclerView.refreshComplete();
            host.recyclerView.scrollToPosition(0);
            host.loadingLayout.setState(0);
        } else {
            host.loadingLayout.setEmptyText("木有啊~");
            host.loadingLayout.setState(3);
        }
        // setNoMore(false) is never called here when more pages exist. Only the last-page case
        // changes it.
        if ("1".equals(hasNextPage)) {
            host.pageIndex = 2;
        } else {
            host.pageIndex = 1;
            host.recyclerView.setNoMore(true);
        }
    }

}
