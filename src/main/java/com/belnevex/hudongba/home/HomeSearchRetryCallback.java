/*
 * Handles pull-to-refresh replies for HomeSearchFragment. If the reply arrives less than one
 * second after host.lastRefreshTime, closing the refresh indicator is posted on host.handler for
 * the rest of that second. host.scrollPosition is set to 1 after every data error and data reply,
 * so only a reply that arrives while it is still 0 gets that delay. Results replace the adapter
 * items at once, and non-empty lists are cached under the same key as the first-page search.
 */
package com.belnevex.hudongba.home;

import android.widget.Toast;

import app.api.service.callback.HotPartyCallback;
import app.api.service.result.entity.HotPartyEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.alibaba.fastjson.JSON;
import com.belnevex.hudongba.utils.CacheUtil;

import java.util.List;

class HomeSearchRetryCallback implements HotPartyCallback {

    final HomeSearchFragment host;

    HomeSearchRetryCallback(HomeSearchFragment host) {
        this.host = host;
    }

    @Override
    public void onNetError(String errorMsg) {
        // A network error only closes the refresh indicator. It shows no toast and waits for no
        // minimum duration.
        host.recyclerView.refreshComplete();
    }

    @Override
    public void onDataError(ResultErrorEntity resultError) {
        // Example: a refresh started 300 ms ago gives a delay of 700, so the indicator close and
        // the toast are posted 700 ms later. A refresh started 1200 ms ago gives -200, so they run
        // at once.
        long duration = System.currentTimeMillis() - host.lastRefreshTime;
        long delay = 1000 - duration;

        if (host.scrollPosition == 0 && delay > 0) {
            host.handler.postDelayed(this::showNetworkError, delay);
        } else {
            host.recyclerView.refreshComplete();
            host.showToast("网络不给力", Toast.LENGTH_SHORT);
        }
        host.scrollPosition = 1;
    }

    private void showNetworkError() {
        host.recyclerView.refreshComplete();
        host.showToast("网络不给力", Toast.LENGTH_SHORT);
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onHotParties(List<HotPartyEntity> data, String hasNextPage) {
        //更新列表数据
        host.adapter.setItems(data);
        if (data.size() > 0) {
            CacheUtil.putString(host.context, "home_search_list_cache_new" + host.areaId + host.modelName,
                    JSON.toJSONString(data));
            // 刷新至少持续一秒再收起
            long duration = System.currentTimeMillis() - host.lastRefreshTime;
            long delay = 1000 - duration;
            // In the delayed branch, pageIndex and setNoMore are set twice from hasNextPage, once
            // right below and again when the posted task runs, with the same values each time.
            if (host.scrollPosition == 0 && delay > 0) {
                host.handler.postDelayed(() -> {
                    host.recyclerView.refreshComplete();
                    host.loadingLayout.setState(0);
                    if ("1".equals(hasNextPage)) {
                        host.pageIndex = 2;
                        host.recyclerView.setNoMore(false);
                    } else {
                        host.recyclerView.setNoMore(true);
                        host.pageIndex = 1;
                    }
                }, delay);
            } else {
                host.recyclerView.refreshComplete();
                host.loadingLayout.setState(0);
            }
        } else {
            // An empty reply has already replaced the adapter items with the empty list above. It
            // then shows state 3 at once, without the one-second wait.
            host.recyclerView.refreshComplete();
            host.loadingLayout.setState(3);
        }
        if ("1".equals(hasNextPage)) {
            host.pageIndex = 2;
            host.recyclerView.setNoMore(false);
        } else {
            host.recyclerView.setNoMore(true);
            host.pageIndex = 1;
        }
        host.scrollPosition = 1;
    }
}
