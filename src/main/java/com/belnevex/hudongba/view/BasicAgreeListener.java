/*
 * Click handler in the basic edition page that exits the whole app through ActivityStack.exitApp.
 */
package com.belnevex.hudongba.view;

import android.view.View;

import com.belnevex.hudongba.mine.ActivityStack;

class BasicAgreeListener implements View.OnClickListener{
	
	final BasicEditionHdbActivtiy activity;
	
	BasicAgreeListener(BasicEditionHdbActivtiy activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ActivityStack.exitApp();
	}

}
