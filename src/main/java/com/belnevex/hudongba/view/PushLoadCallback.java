/*
 * Applies a page result on the push dialog list using guessPageNum: errors end both the refresh
 * and load-more indicators, success ends refresh and appends the items.
 */
package com.belnevex.hudongba.view;

import android.text.TextUtils;

import app.api.service.result.entity.HomeDataEntity;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.callback.ResultCallbackAdapter;

import java.util.List;

/** 加载结果 */
class PushLoadCallback extends ResultCallbackAdapter<HomeDataEntity>{
	
	final AlertDialogPushActivtiy activity;
	
	PushLoadCallback(AlertDialogPushActivtiy activity) {
		this.activity = activity;
	}

	@Override
	public void onBeginConnect() {
	}

	@Override
	public void onNetError(String errorMsg) {
		activity.recyclerView.refreshComplete();
		activity.recyclerView.loadMoreComplete();
	}

	@Override
	public void onDataError(ResultErrorEntity entiy) {
		activity.recyclerView.refreshComplete();
		activity.recyclerView.loadMoreComplete();
	}

	@Override
	public void onComplete(List<HomeDataEntity> listData, String... more) {
		activity.recyclerView.refreshComplete();
		// more[0] must be present; "1" keeps load-more on and advances guessPageNum for the next
		// load, any other value turns load-more off.
		String flag = more[0];
		activity.adapter.addItems(listData);
		if (TextUtils.equals(flag, "1")) {
			activity.recyclerView.setNoMore(false);
			activity.guessPageNum++;
		} else {
			activity.recyclerView.setNoMore(true);
		}
	}

}
