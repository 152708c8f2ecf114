/*
 * Forwards pull-down to NewTypeFragment.refresh and pull-up to loadMore, then records each gesture
 * by writing entries 3 and 4 of the shared AppConfig.emojiTextMap and sending it with
 * StatisticsUtils.onEvent(4, ...).
 */
package com.belnevex.hudongba.home;

import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerListener;

class NewTypeRefreshListener implements XRecyclerListener {

	final NewTypeFragment owner;

	NewTypeRefreshListener(NewTypeFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onRefresh() {
		owner.refresh();
		AppConfig.emojiTextMap.put(3, "刷新");
		AppConfig.emojiTextMap.put(4, "刷新");
		StatisticsUtils.onEvent(4, AppConfig.emojiTextMap);
	}

	@Override
	public void onLoadMore() {
		owner.loadMore();
		AppConfig.emojiTextMap.put(3, "刷新");
		AppConfig.emojiTextMap.put(4, "加载更多");
		StatisticsUtils.onEvent(4, AppConfig.emojiTextMap);
	}
}
