package com.belnevex.hudongba.activity.pay;

import android.view.View;

/**
 * Runs when a withdraw-input hint dialog ("重新输入" / "我知道了") is closed: the amount field
 * takes the focus again with its text selected, so the user can type a new amount.
 */
class DialogCloseListener implements View.OnClickListener {
	final AccountBalanceActivity activity;

	DialogCloseListener(AccountBalanceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (activity.withdrawEdit.getVisibility() == View.VISIBLE) {
			activity.withdrawEdit.requestFocus();
			activity.withdrawEdit.selectAll();
		}
	}
}
