package com.belnevex.hudongba.activity.pay;

import android.view.View;

/**
 * "关闭" of the audit notice shown after the documents were submitted: the page closes.
 */
class AuditDialogCloseListener implements View.OnClickListener {
	final AuthApplyActivity activity;

	AuditDialogCloseListener(AuthApplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finishWithAnim();
	}
}
