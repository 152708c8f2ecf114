/*
 * Click handler that closes the alert dialog activity by finishing it, with no other effect.
 */
package com.belnevex.hudongba.view;

import android.view.View;

/** 关闭弹框 */
class AlertCloseListener implements View.OnClickListener{
	
	final AlertDialogActivtiy activity;
	
	AlertCloseListener(AlertDialogActivtiy activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
