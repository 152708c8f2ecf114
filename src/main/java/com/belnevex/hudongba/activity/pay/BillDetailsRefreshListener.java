/*
 * Forwards the list view's load-more gesture to the activity's loadMoreBills, so each pull at the
 * bottom asks for the next bill page.
 */
package com.belnevex.hudongba.activity.pay;

import com.belnevex.hudongba.view.UpDownListView;

class BillDetailsRefreshListener implements UpDownListView.LoadMoreListener {
	final BillDetailsActivity activity;

	BillDetailsRefreshListener(BillDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.loadMoreBills();
	}
}
