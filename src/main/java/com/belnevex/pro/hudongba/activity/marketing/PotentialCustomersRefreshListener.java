/*
 * Drives paging of the footprint list. Pull-to-refresh resets page to 1 and load-more increments
 * it, and each then calls loadFootprints after page is updated.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import com.belnevex.hudongba.view.xrecylerview.XRecyclerListener;

/**
 * 刷新/加载更多
 */
class PotentialCustomersRefreshListener implements XRecyclerListener {

	final PotentialCustomersDetailsActivity activity;

	PotentialCustomersRefreshListener(PotentialCustomersDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.page = 1;
		activity.loadFootprints();
	}

	@Override
	public void onLoadMore() {
		activity.page++;
		activity.loadFootprints();
	}

}
