package com.belnevex.hudongba.activity.pay;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Company contact name input: recolours the submit button as the form fills.
 */
class ContactWatcher implements TextWatcher {
	final AuthApplyActivity activity;

	ContactWatcher(AuthApplyActivity activity) {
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
		activity.updateSubmitState();
	}
}
