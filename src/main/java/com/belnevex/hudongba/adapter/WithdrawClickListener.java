/*
 * Forwards every click to the adapter's callback, which must be assigned first because it is not
 * checked for null.
 */
package com.belnevex.hudongba.adapter;

import android.view.View;

class WithdrawClickListener implements View.OnClickListener {
	final WithdrawRecordAdapter adapter;

	WithdrawClickListener(WithdrawRecordAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		adapter.callback.onAction();
	}
}
