/*
 * Handles pull-to-refresh replies for WeekendFragment. While host.responded is 0 and less than one
 * second has passed since host.lastRefreshTime, closing the refresh indicator is posted on
 * host.handler for the rest of that second; for data, swapping the items is posted too. Each reply
 * sets responded to 1, so later replies close the indicator at once. Non-empty data is cached
 * under the area key.
 */
package com.belnevex.hudongba.home;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.WeekendPartyEntity;

import com.alibaba.fastjson.JSON;
import com.belnevex.hudongba.utils.CacheUtil;

import java.util.List;

class WeekendLoadMoreCallback extends ResultCallbackAdapter<WeekendPartyEntity> {
    final WeekendFragment host;

    WeekendLoadMoreCallback(WeekendFragment host) {
        this.host = host;
    }

    @Override
    public void onBeginConnect() {

    }

    @Override
    public void onNetError(String errorMsg) {
        // Example: a refresh pulled 400 ms ago gives a delay of 600, so refreshComplete runs 600
        // ms later. A refresh pulled 1500 ms ago gives -500, so it runs at once.
        long duration = System.currentTimeMillis() - host.lastRefreshTime;
        long delay = 1000 - duration;
        if (host.responded == 0 && delay > 0) {
            host.handler.postDelayed(this::finishLoading, delay);
        } else {
            host.recyclerView.refreshComplete();
        }
        host.responded = 1;
    }

    private void finishLoading() {
        host.recyclerView.refreshComplete();
    }

    @Override
    public void onDataError(ResultErrorEntity resultError) {
        // A data error skips the minimum duration and closes the indicator at once.
        host.recyclerView.refreshComplete();
        host.responded = 1;
    }

    @Override
    public void onComplete(String hasNextPage, List<WeekendPartyEntity> data) {
        if (data.size() > 0) {
            CacheUtil.putString(host.context, "weekend_party_list_cacheNew680" + host.areaId,
                    JSON.toJSONString(data));
            long duration = System.currentTimeMillis() - host.lastRefreshTime;
            long delay = 1000 - duration;
            // In the delayed branch, the items are swapped only when the posted task runs. State 0
            // and the paging fields below are set right away, and the task sets the paging fields
            // again with the same values.
            if (host.responded == 0 && delay > 0) {
                host.handler.postDelayed(() -> {
                    host.adapter.setItems(data);
                    host.recyclerView.refreshComplete();
                    if ("1".equals(hasNextPage)) {
                        host.pageIndex = 2;
                        host.recyclerView.setNoMore(false);
                    } else {
                        host.pageIndex = 1;
                        host.recyclerView.setNoMore(true);
                    }
                }, delay);
            } else {
                host.adapter.setItems(data);
                host.recyclerView.refreshComplete();
            }
            host.loadingLayout.setState(0);
        } else {
            // An empty reply leaves the current items in the adapter but shows state 3 with the
            // "木有啊~" text.
            host.recyclerView.refreshComplete();
            host.loadingLayout.setEmptyText("木有啊~");
            host.loadingLayout.setState(3);
        }
        if ("1".equals(hasNextPage)) {
            host.recyclerView.setNoMore(false);
            host.pageIndex = 2;
        } else {
            host.pageIndex = 1;
            host.recyclerView.setNoMore(true);
        }
        host.responded = 1;
    }
}
