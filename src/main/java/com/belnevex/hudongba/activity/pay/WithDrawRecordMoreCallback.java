/*
 * Appends a load-more page of withdraw records after the existing ones. A type of "0" marks the
 * list finished, and any other value advances page by one, e.g. from 2 to 3. Failures only reset
 * the footer, and a data error also shows the server's dialog. onBeginConnect changes no layout,
 * so the list stays visible while loading.
 */
package com.belnevex.hudongba.activity.pay;

import app.api.service.callback.WithdrawRecordListener;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.WithdrawRecordEntity;

import com.belnevex.hudongba.utils.DialogUtils;

import java.util.List;

class WithDrawRecordMoreCallback implements WithdrawRecordListener {
	final WithDrawRecordActivity activity;

	WithDrawRecordMoreCallback(WithDrawRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBeginConnect() {
	}

	@Override
	public void onWithdrawRecordsLoaded(String type, String surplusRecords,
										List<WithdrawRecordEntity> response) {
		activity.type = type;
		if (response.size() > 0) {
			activity.records.addAll(response);
			activity.adapter.notifyDataSetChanged();
		}

		if ("0".equals(type)) {
			activity.listView.showFooterFinished();
		} else {
			activity.page++;
		}
		activity.listView.resetFooter();
	}

	@Override
	public void onDataError(ResultErrorEntity error) {
		activity.listView.resetFooter();
		DialogUtils.showErrorHintNew(activity, error, "我知道了");
	}

	@Override
	public void onNetError(String error) {
		activity.listView.resetFooter();
	}
}
