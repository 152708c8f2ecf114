/*
 * Handles the initial withdraw-history load. onBeginConnect shows only the loading layout. A
 * non-empty result replaces records, and type is stored and read as the has-more flag: "1" sets
 * page to 2 for the next load-more, and anything else sets page to 1 and finishes the footer. Both
 * failures show the net-error layout, and a data error also shows the server's dialog.
 */
package com.belnevex.hudongba.activity.pay;

import android.view.View;

import app.api.service.callback.WithdrawRecordListener;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.WithdrawRecordEntity;

import com.belnevex.hudongba.utils.DialogUtils;

import java.util.List;

/**
 * 提现历史 回调
 */
class WithDrawRecordLoadCallback implements WithdrawRecordListener {
	final WithDrawRecordActivity activity;

	WithDrawRecordLoadCallback(WithDrawRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBeginConnect() {
		activity.contentLayout.setVisibility(View.GONE);
		activity.loadingLayout.setVisibility(View.VISIBLE);
		activity.netErrorLayout.setVisibility(View.GONE);
	}

	@Override
	public void onWithdrawRecordsLoaded(String type, String surplusRecords,
										List<WithdrawRecordEntity> records) {
		activity.type = type;
		// An empty result shows noDataLayout. contentLayout stays hidden from onBeginConnect, and
		// the old records stay in the list.
		if (records.size() > 0) {
			activity.records.clear();
			activity.records.addAll(records);

			// Example: 20 records finish the footer even when type is "1", while 21 leave it open
			// unless type is not "1".
			if (activity.records.size() <= 20) {
				activity.listView.showFooterFinished();
			}

			activity.listView.resetFooter();
			activity.contentLayout.setVisibility(View.VISIBLE);
			activity.noDataLayout.setVisibility(View.GONE);
		} else {
			activity.noDataLayout.setVisibility(View.VISIBLE);
		}

		if ("1".equals(type)) {
			activity.page = 2;
		} else {
			activity.page = 1;

			//如果是最后一页了（没有下一页的数据了），那么就把FooterView的布局切换成所有内容已经加载完毕的布局
			activity.listView.showFooterFinished();
		}
		activity.adapter.notifyDataSetChanged();
		activity.loadingLayout.setVisibility(View.GONE);
		activity.netErrorLayout.setVisibility(View.GONE);
	}

	@Override
	public void onDataError(ResultErrorEntity error) {
		activity.contentLayout.setVisibility(View.GONE);
		activity.loadingLayout.setVisibility(View.GONE);
		activity.netErrorLayout.setVisibility(View.VISIBLE);
		DialogUtils.showErrorHintNew(activity, error, "我知道了");
	}

	@Override
	public void onNetError(String error) {
		activity.contentLayout.setVisibility(View.GONE);
		activity.loadingLayout.setVisibility(View.GONE);
		activity.netErrorLayout.setVisibility(View.VISIBLE);
	}
}
