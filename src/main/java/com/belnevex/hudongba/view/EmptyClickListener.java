/*
 * Click handler for the basic edition page that takes the click and does nothing.
 */
package com.belnevex.hudongba.view;

import android.view.View;

/** 空操作 */
class EmptyClickListener implements View.OnClickListener{
	
	final BasicEditionHdbActivtiy activity;
	
	EmptyClickListener(BasicEditionHdbActivtiy activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	}
}
