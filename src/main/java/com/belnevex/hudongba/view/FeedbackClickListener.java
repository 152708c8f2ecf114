/*
 * Click handler in the alert dialog that launches FeedBackActivity with FLAG_ACTIVITY_NEW_TASK and
 * then finishes the dialog activity right after the launch request.
 */
package com.belnevex.hudongba.view;

import android.content.Intent;
import android.view.View;

import com.belnevex.hudongba.activity.mine.FeedBackActivity;

/** 意见反馈 按钮*/
class FeedbackClickListener implements View.OnClickListener{
	
	final AlertDialogActivtiy activity;
	
	FeedbackClickListener(AlertDialogActivtiy activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, FeedBackActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
		activity.finish();
	}

}
