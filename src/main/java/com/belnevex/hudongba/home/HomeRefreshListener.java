/*
 * Connects the goods list's pull and load-more gestures to HomeGoodsFragment: a pull records the
 * time and reloads, while load-more ends at once because the list has one page.
 */
package com.belnevex.hudongba.home;

import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerListener;

class HomeRefreshListener implements XRecyclerListener {
    final HomeGoodsFragment fragment;

    HomeRefreshListener(HomeGoodsFragment this$0) {
        this.fragment = this$0;
    }

    @Override
    public void onRefresh() {
        // Set before loadData so HomeDataCallback can measure how long the request took from this
        // moment.
        this.fragment.lastRefreshTime = System.currentTimeMillis();
        fragment.loadData();
        // Writes the same label under keys 3 and 4 of the shared map, then reports statistics
        // event 4 with it.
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
