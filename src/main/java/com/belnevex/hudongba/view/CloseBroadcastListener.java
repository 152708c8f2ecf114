/*
 * Click handler that sends a broadcast with the closeAgreement action to any receiver registered
 * for it, then finishes the basic edition page.
 */
package com.belnevex.hudongba.view;

import android.content.Intent;
import android.view.View;

class CloseBroadcastListener implements View.OnClickListener{
	
	final BasicEditionHdbActivtiy activity;
	
	CloseBroadcastListener(BasicEditionHdbActivtiy activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setAction("closeAgreement");
		activity.sendBroadcast(intent);
		activity.finish();
	}

}
