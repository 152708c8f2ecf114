/*
 * Closes the SMS dialog of LucyDrawWriteOffDetailActivity when clicked; the null check makes a
 * click before the dialog exists do nothing.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;

/**
 * 关闭对话框
 */
class LucyDrawDismissDialogClickListener implements View.OnClickListener {

	final LucyDrawWriteOffDetailActivity activity;

	LucyDrawDismissDialogClickListener(LucyDrawWriteOffDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.smsDialog != null) {
			activity.smsDialog.dismiss();
		}
	}

}
