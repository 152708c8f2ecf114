/*
 * Connects the list's pull-refresh and load-more gestures to LocalCityFragment and logs each one
 * as a statistics event.
 */
package com.belnevex.hudongba.home;

import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.StatisticsUtils;

class LocalCityRefreshListener implements com.belnevex.hudongba.view.xrecylerview.XRecyclerListener {
    final LocalCityFragment fragment;

    LocalCityRefreshListener(LocalCityFragment fragmentArg) {
        fragment = fragmentArg;
    }

    @Override
    public void onRefresh() {
        // The timestamp must be set before refreshData so the refresh callback can measure the
        // one-second minimum from this moment.
        fragment.lastRefreshTime = System.currentTimeMillis();
        fragment.refreshData();
        AppConfig.emojiTextMap.put(3, "刷新");
        AppConfig.emojiTextMap.put(4, "刷新");
        StatisticsUtils.onEvent(4, AppConfig.emojiTextMap);
    }

    @Override
    public void onLoadMore() {
        fragment.loadMore();
        AppConfig.emojiTextMap.put(3, "刷新");
        AppConfig.emojiTextMap.put(4, "加载更多");
        StatisticsUtils.onEvent(4, AppConfig.emojiTextMap);
    }
}
