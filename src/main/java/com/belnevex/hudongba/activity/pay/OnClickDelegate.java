/*
 * Forwards each click unchanged to the listener given at construction. If that listener is null,
 * the click is ignored.
 */
package com.belnevex.hudongba.activity.pay;

import android.view.View;

/**
 * Click delegate for account balance.
 */
class OnClickDelegate implements View.OnClickListener {
	final AccountBalanceActivity activity;
	final View.OnClickListener wrappedListener;

	OnClickDelegate(AccountBalanceActivity activity, View.OnClickListener wrappedListener) {
		this.activity = activity;
		this.wrappedListener = wrappedListener;
	}

	@Override
	public void onClick(View v) {
		if (wrappedListener != null) {
			wrappedListener.onClick(v);
		}
	}
}
