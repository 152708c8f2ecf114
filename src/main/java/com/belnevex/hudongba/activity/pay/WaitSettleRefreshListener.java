/*
 * Connects the list's pull-down event to WaitSettlementActivity.refreshList. It holds no state;
 * the activity decides which request follows.
 */
package com.belnevex.hudongba.activity.pay;

import com.belnevex.hudongba.view.UpDownListView;

/**
 * Pull-down refresh; forwards to refreshList.
 */
class WaitSettleRefreshListener implements UpDownListView.RefreshListener {
	final WaitSettlementActivity activity;

	WaitSettleRefreshListener(WaitSettlementActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.refreshList();
	}
}
