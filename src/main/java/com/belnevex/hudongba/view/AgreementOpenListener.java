/*
 * Click handler for the agreement dialog that opens BasicEditionHdbActivtiy on top of it, without
 * finishing the dialog activity.
 */
package com.belnevex.hudongba.view;

import android.content.Intent;
import android.view.View;

/** 协议弹框-跳转基础版页面 */
class AgreementOpenListener implements View.OnClickListener{
	
	final AgreementDialogActivtiy activity;
	
	AgreementOpenListener(AgreementDialogActivtiy activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, BasicEditionHdbActivtiy.class);
		activity.startActivity(intent);
	}

}
