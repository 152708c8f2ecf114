/*
 * Timer task that clears exitPending on the basic edition page when the Timer's thread runs it.
 */
package com.belnevex.hudongba.view;

import java.util.TimerTask;

/** 重置标志 */
class ResetFlagTask extends TimerTask{
	
	final BasicEditionHdbActivtiy activity;
	
	ResetFlagTask(BasicEditionHdbActivtiy activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.exitPending = false;
	}

}
