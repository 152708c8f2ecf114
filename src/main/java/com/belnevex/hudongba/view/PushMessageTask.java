/*
 * LoadMoreScrollListener given the flag and holding the push dialog activity; it adds no behaviour
 * of its own.
 */
package com.belnevex.hudongba.view;

import com.belnevex.hudongba.utils.LoadMoreScrollListener;

class PushMessageTask extends LoadMoreScrollListener{
	
	final AlertDialogPushActivtiy activity;
	
	PushMessageTask(AlertDialogPushActivtiy activity, String flag) {
		super(flag);
		this.activity = activity;
	}

}
