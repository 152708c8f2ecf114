/*
 * Handles a pull-to-refresh of the withdraw history with the same list rules as the initial load.
 * A non-empty response replaces records, and type sets page to 2 or 1. It shows no loading layout
 * at start, and it collapses the list header on every outcome.
 */
package com.belnevex.hudongba.activity.pay;

import android.view.View;

import app.api.service.callback.WithdrawRecordListener;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.WithdrawRecordEntity;

import com.belnevex.hudongba.utils.DialogUtils;

import java.util.List;

class WithDrawRecordRefreshCallback implements WithdrawRecordListener {
	final WithDrawRecordActivity activity;

	WithDrawRecordRefreshCallback(WithDrawRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBeginConnect() {
	}

	@Override
	public void onWithdrawRecordsLoaded(String type, String surplusRecords,
										List<WithdrawRecordEntity> response) {
		activity.type = type;
		// An empty response leaves the previous records in the list and only makes noDataLayout
		// visible.
		if (response.size() > 0) {
			activity.records.clear();
			activity.records.addAll(response);
			if (activity.records.size() <= 20) {
				activity.listView.showFooterFinished();
			}
			activity.listView.resetFooter();
			activity.contentLayout.setVisibility(View.VISIBLE);
			activity.noDataLayout.setVisibility(View.GONE);
		} else {
			activity.noDataLayout.setVisibility(View.VISIBLE);
		}

		// Example: type "1" with 25 rows sets page to 2 and keeps the footer open. Type "0" sets
		// page to 1 and finishes the footer.
		if ("1".equals(type)) {
			activity.page = 2;
		} else {
			activity.page = 1;
			activity.listView.showFooterFinished();
		}
		activity.adapter.notifyDataSetChanged();
		activity.loadingLayout.setVisibility(View.GONE);
		activity.netErrorLayout.setVisibility(View.GONE);
		activity.listView.collapseHeader();
	}

	@Override
	public void onDataError(ResultErrorEntity error) {
		// Both error paths collapse the header before switching to the net-error layout.
		activity.listView.collapseHeader();
		activity.contentLayout.setVisibility(View.GONE);
		activity.loadingLayout.setVisibility(View.GONE);
		activity.netErrorLayout.setVisibility(View.VISIBLE);
		DialogUtils.showErrorHintNew(activity, error, "我知道了");
	}

	@Override
	public void onNetError(String error) {
		activity.listView.collapseHeader();
		activity.contentLayout.setVisibility(View.GONE);
		activity.loadingLayout.setVisibility(View.GONE);
		activity.netErrorLayout.setVisibility(View.VISIBLE);
	}
}
