/*
 * Applies a records page result on the push dialog list and, once records run out, switches the
 * list over to loading guess records.
 */
package com.belnevex.hudongba.view;

import android.text.TextUtils;

import app.api.service.result.entity.HomeDataEntity;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.callback.ResultCallbackAdapter;

import java.util.List;

/** 加载结果 */
class PushRefreshCallback extends ResultCallbackAdapter<HomeDataEntity>{
	
	final AlertDialogPushActivtiy activity;
	
	PushRefreshCallback(AlertDialogPushActivtiy activity) {
		this.activity = activity;
	}

	@Override
	public void onBeginConnect() {
	}

	@Override
	public void onDataError(ResultErrorEntity entiy) {
		activity.recyclerView.refreshComplete();
		activity.recyclerView.loadMoreComplete();
	}

	@Override
	public void onNetError(String errorMsg) {
		activity.recyclerView.refreshComplete();
		activity.recyclerView.loadMoreComplete();
	}

	@Override
	public void onComplete(List<HomeDataEntity> listData, String... more) {
		activity.recyclerView.refreshComplete();
		String flag = more[0];
		// The first page gets a header item of itemType 2 at position 0, ahead of the records; the
		// passed-in list itself is modified.
		if (activity.pageNum == 1) {
			HomeDataEntity header = new HomeDataEntity();
			header.itemType = 2;
			listData.add(0, header);
		}
		activity.adapter.addItems(listData);
		// "1" means more records: keep isLoading false and advance pageNum; otherwise set
		// isLoading true, which PushRecyclerListener reads to route later load-more calls, and
		// load guess records right away.
		if (TextUtils.equals(flag, "1")) {
			activity.isLoading = false;
			activity.pageNum++;
		} else {
			activity.isLoading = true;
			activity.loadGuessRecords();
		}
	}

}
