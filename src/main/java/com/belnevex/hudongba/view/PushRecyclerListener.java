/*
 * Load-more on the push dialog list fetches guess records once isLoading is true, set by
 * PushRefreshCallback when records run out, and otherwise the next page of records; refresh does
 * nothing.
 */
package com.belnevex.hudongba.view;

import com.belnevex.hudongba.view.xrecylerview.XRecyclerListener;

/** 上拉加载更多 */
class PushRecyclerListener implements XRecyclerListener{
	
	final AlertDialogPushActivtiy activity;
	
	PushRecyclerListener(AlertDialogPushActivtiy activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		if(activity.isLoading){
			activity.loadGuessRecords();
		}else{
			activity.loadRecords();
		}
		
	}

}
