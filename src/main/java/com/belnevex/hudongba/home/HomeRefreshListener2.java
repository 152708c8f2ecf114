/*
 * Connects pull-to-refresh and load-more gestures on the home recycler view to
 * HomeRecommendFragment's loaders, and records a statistics event for refreshes and for recommend
 * page loads.
 */
package com.belnevex.hudongba.home;

import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerListener;

class HomeRefreshListener2 implements XRecyclerListener {
    final HomeRecommendFragment fragment;
    final String loadMode;

    HomeRefreshListener2(HomeRecommendFragment fragment, String loadMode) {
        this.fragment = fragment;
        this.loadMode = loadMode;
    }

    @Override
    public void onRefresh() {
        // The callbacks measure their minimum delays from this time, so it must be set before
        // loading starts.
        fragment.requestStartTime = System.currentTimeMillis();
        fragment.loadRecommend();
        AppConfig.emojiTextMap.put(3, "刷新");
        AppConfig.emojiTextMap.put(4, "刷新");
        StatisticsUtils.onEvent(4, AppConfig.emojiTextMap);
    }

    @Override
    public void onLoadMore() {
        // Mode "0" pages the party list with listPageNo; any other mode pages recommends with
        // pageNo. Either counter is advanced before the request, and PartyListCallback and
        // HomeRecommendRefreshCallback step it back on failure.
        if (loadMode.equals("0")) {
            fragment.listPageNo++;
            fragment.loadPartyPage();
        } else {
            fragment.pageNo++;
            fragment.loadNextRecommend();
            AppConfig.emojiTextMap.put(3, "刷新");
            AppConfig.emojiTextMap.put(4, "加载更多");
            StatisticsUtils.onEvent(4, AppConfig.emojiTextMap);
        }
    }
}
