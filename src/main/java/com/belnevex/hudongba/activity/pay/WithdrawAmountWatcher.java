/*
 * Cuts the withdraw amount to at most two decimals. When the trimmed text has three or more digits
 * after the point, it rewrites amountInput and moves the cursor to the end.
 */
package com.belnevex.hudongba.activity.pay;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 提现金额输入监听：最多保留两位小数，整数位不限
 */
class WithdrawAmountWatcher implements TextWatcher {
	final AccountWithDrawActivity activity;

	WithdrawAmountWatcher(AccountWithDrawActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String text = s.toString().trim();
		// "12.345" becomes "12.34". setText runs this watcher again, and two decimals no longer
		// match.
		if (text.matches("^\\d+\\.\\d{3,}$")) {
			// indexOf(".") + 3 keeps the point and two digits. In "12.345" the point is at 2, so
			// substring(0, 5) gives "12.34". Text with no digit before the point, such as ".345",
			// does not match and stays as typed.
			String cut = text.substring(0, text.indexOf(".") + 3);
			activity.amountInput.setText(cut);
			// Moves the cursor to the end of the cut text, so typing continues there; for "12.34"
			// that is position 5.
			activity.amountInput.setSelection(cut.length());
		}
	}
}
