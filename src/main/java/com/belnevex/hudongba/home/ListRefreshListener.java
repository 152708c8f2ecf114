/*
 * Connects pull and load-more on HomeAttentionFragment's list to its requests and reports each
 * gesture to statistics through the shared AppConfig.emojiTextMap.
 */
package com.belnevex.hudongba.home;

import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerListener;

class ListRefreshListener implements XRecyclerListener {
    final HomeAttentionFragment host;

    ListRefreshListener(HomeAttentionFragment this$0) {
        this.host = this$0;
    }

    @Override
    public void onRefresh() {
        // A pull starts over from the organizer request with true rather than asking for the next
        // page.
        this.host.requestOrganizers(true);
        AppConfig.emojiTextMap.put(3, "刷新");
        AppConfig.emojiTextMap.put(4, "刷新");
        StatisticsUtils.onEvent(4, AppConfig.emojiTextMap);
    }

    @Override
    public void onLoadMore() {
        // Load-more goes through loadListForType; key 4 carries a different label than for a pull.
        this.host.loadListForType();
        AppConfig.emojiTextMap.put(3, "刷新");
        AppConfig.emojiTextMap.put(4, "加载更多");
        StatisticsUtils.onEvent(4, AppConfig.emojiTextMap);
    }
}
