/*
 * Routes the list's pull-to-refresh and load-more gestures to WeekendFragment and records each
 * gesture in slots 3 and 4 of the shared statistics map.
 */
package com.belnevex.hudongba.home;

import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerListener;

class WeekendRefreshListener implements XRecyclerListener {

    final WeekendFragment host;

    WeekendRefreshListener(WeekendFragment host) {
        this.host = host;
    }

    @Override
    public void onRefresh() {
        // The start time is stored before the request is sent, because WeekendLoadMoreCallback
        // measures its one-second minimum from it.
        host.lastRefreshTime = System.currentTimeMillis();
        host.requestRefresh();
        AppConfig.emojiTextMap.put(3, "刷新");
        AppConfig.emojiTextMap.put(4, "刷新");
        StatisticsUtils.onEvent(4, AppConfig.emojiTextMap);
    }

    @Override
    public void onLoadMore() {
        host.loadMore();
        AppConfig.emojiTextMap.put(3, "刷新");
        AppConfig.emojiTextMap.put(4, "加载更多");
        StatisticsUtils.onEvent(4, AppConfig.emojiTextMap);
    }
}
