/*
 * Forwards the list view's load-more gesture to the activity's loadNextPage, so each pull at the
 * bottom asks for the next record page.
 */
package com.belnevex.hudongba.activity.pay;

import com.belnevex.hudongba.view.UpDownListView;

class WithDrawLoadMoreListener implements UpDownListView.LoadMoreListener {
	final WithDrawRecordActivity activity;

	WithDrawLoadMoreListener(WithDrawRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.loadNextPage();
	}
}
