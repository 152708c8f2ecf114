/*
 * Connects the list's load-more event to WaitSettlementActivity.loadMore. It holds no state; the
 * page counter lives in the activity.
 */
package com.belnevex.hudongba.activity.pay;

import com.belnevex.hudongba.view.UpDownListView;

/**
 * Load-more trigger; forwards to loadMore.
 */
class WaitSettleLoadMoreListener implements UpDownListView.LoadMoreListener {
	final WaitSettlementActivity activity;

	WaitSettleLoadMoreListener(WaitSettlementActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.loadMore();
	}
}
