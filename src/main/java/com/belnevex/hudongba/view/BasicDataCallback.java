/*
 * Applies a page load result on the basic edition page: it sets the loading layout state, ends the
 * list's refresh and load-more indicators, appends items and advances the page counter.
 */
package com.belnevex.hudongba.view;

import android.text.TextUtils;

import app.api.service.result.entity.HomeDataEntity;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.callback.ResultCallbackAdapter;

import java.util.List;

class BasicDataCallback extends ResultCallbackAdapter<HomeDataEntity>{
	
	final BasicEditionHdbActivtiy activity;
	
	BasicDataCallback(BasicEditionHdbActivtiy activity) {
		this.activity = activity;
	}

	@Override
	public void onBeginConnect() {
	}

	@Override
	public void onNetError(String errorMsg) {
		activity.loadingLayout.setState(3);
		activity.recyclerView.refreshComplete();
		activity.recyclerView.loadMoreComplete();
	}

	@Override
	public void onDataError(ResultErrorEntity entiy) {
		activity.recyclerView.refreshComplete();
		activity.recyclerView.loadMoreComplete();
		activity.loadingLayout.setState(2);
	}

	@Override
	public void onComplete(List<HomeDataEntity> listData, String... more) {
		activity.loadingLayout.setState(0);
		activity.recyclerView.refreshComplete();
		// The first extra value is a has-more flag and must be present; "1" keeps load-more on and
		// moves pageNum so the next loadData fetches the following page, anything else marks the
		// list finished.
		String flag = more[0];
		activity.adapter.addItems(listData);
		if (TextUtils.equals(flag, "1")) {
			activity.recyclerView.setNoMore(false);
			activity.pageNum++;
		} else {
			activity.recyclerView.setNoMore(true);
		}
	}

}
