package com.belnevex.hudongba.activity.pay;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 开户行支行输入: the submit button's look follows the form as the branch name changes.
 */
class BankBranchWatcher implements TextWatcher {
	final BindCardActivtiy activity;

	BankBranchWatcher(BindCardActivtiy activity) {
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
		activity.updateSubmitButton();
	}
}
