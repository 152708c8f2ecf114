/*
 * Connects NearbyFragment's list to paging. Pull refresh does nothing. Each load-more asks for the
 * next page, then logs a statistics event after writing keys 3 and 4 of the shared map.
 */
package com.belnevex.hudongba.home;

import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerListener;

class NearbyRefreshListener implements XRecyclerListener {
    final NearbyFragment fragment;

    NearbyRefreshListener(NearbyFragment f) { fragment = f; }

    @Override
    public void onRefresh() {
        //什么都不需要做
    }

    @Override
    public void onLoadMore() {
        fragment.loadNextPage();
        //统计上拉加载更多
        AppConfig.emojiTextMap.put(3, "刷新");
        AppConfig.emojiTextMap.put(4, "加载更多");
        StatisticsUtils.onEvent(4, AppConfig.emojiTextMap);
    }
}
