/*
 * Click handler for the agreement dialog's exit button: a tap shuts down the whole app through
 * ActivityStack.exitApp.
 */
package com.belnevex.hudongba.view;

import android.view.View;

import com.belnevex.hudongba.mine.ActivityStack;

/** 协议弹框-退出按钮事件 */
class AgreementConfirmListener implements View.OnClickListener{
	
	final AgreementDialogActivtiy activity;
	
	AgreementConfirmListener(AgreementDialogActivtiy activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ActivityStack.exitApp();
	}

}
