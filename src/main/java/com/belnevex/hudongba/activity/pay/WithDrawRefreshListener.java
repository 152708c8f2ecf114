/*
 * Forwards the list view's pull-to-refresh gesture to the activity's refreshRecords, which reloads
 * the first page of withdraw records.
 */
package com.belnevex.hudongba.activity.pay;

import com.belnevex.hudongba.view.UpDownListView;

class WithDrawRefreshListener implements UpDownListView.RefreshListener {
	final WithDrawRecordActivity activity;

	WithDrawRefreshListener(WithDrawRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.refreshRecords();
	}
}
