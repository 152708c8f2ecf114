package com.belnevex.hudongba.activity.pay;

import android.view.View;

/**
 * "我知道了" of the verification-mark tip: the page stays as it is and the focus goes back to
 * the name input.
 */
class VerifyTipConfirmListener implements View.OnClickListener {
	final AuthApplyActivity activity;

	VerifyTipConfirmListener(AuthApplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.nameEdit.requestFocus();
	}
}
