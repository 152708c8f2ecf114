/*
 * Pull-up on the basic edition list loads the next page through loadData; pull-down refresh does
 * nothing.
 */
package com.belnevex.hudongba.view;

import com.belnevex.hudongba.view.xrecylerview.XRecyclerListener;

class BasicRecyclerListener implements XRecyclerListener{
	
	final BasicEditionHdbActivtiy activity;
	
	BasicRecyclerListener(BasicEditionHdbActivtiy activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		activity.loadData();
	}


}
