/*
 * Handles gestures on the VIP-area list. A pull records lastRefreshTime, which
 * HomePlusDataCallback uses for its minimum delays, requests the data again and logs a refresh
 * event. Load-more ends at once with no-more because the area has a single page.
 */
package com.belnevex.hudongba.home;

import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerListener;

class VipAreaRefreshListener implements XRecyclerListener {
    final HomePlusFragment fragment;

    VipAreaRefreshListener(HomePlusFragment homePlusFragment) {
        this.fragment = homePlusFragment;
    }

    @Override
    public void onRefresh() {
        fragment.lastRefreshTime = System.currentTimeMillis();
        fragment.requestPlusData();
        // The shared static map is changed in place before it is sent with event 4.
        AppConfig.emojiTextMap.put(3, "刷新");
        AppConfig.emojiTextMap.put(4, "刷新");
        StatisticsUtils.onEvent(4, AppConfig.emojiTextMap);
    }

    @Override
    public void onLoadMore() {
        fragment.recyclerView.loadMoreComplete();
        fragment.recyclerView.setNoMore(true);
    }
}
