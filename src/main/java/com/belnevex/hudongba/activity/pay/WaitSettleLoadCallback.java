/*
 * Handles the first-page 待结算 request. Only the loading layout shows while it runs. Every outcome
 * leaves exactly one of the content, empty or error layouts visible. A success replaces
 * settleList, stores the server state, and sets page and the footer so load-more continues from
 * the right place. A data error also opens a hint dialog; a network error only shows the error
 * layout.
 */
package com.belnevex.hudongba.activity.pay;

import android.view.View;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.WaitSettleEntity;

import com.belnevex.hudongba.utils.DialogUtils;

import java.util.List;

/**
 * 待结算 first load (page 1): replaces the list and switches between the loading, content,
 * empty and error layouts.
 */
class WaitSettleLoadCallback extends ResultCallbackAdapter<WaitSettleEntity> {
	final WaitSettlementActivity activity;

	WaitSettleLoadCallback(WaitSettlementActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBeginConnect() {
		activity.contentLayout.setVisibility(View.GONE);
		activity.emptyLayout.setVisibility(View.GONE);
		activity.loadingLayout.setVisibility(View.VISIBLE);
		activity.errorLayout.setVisibility(View.GONE);
	}

	@Override
	public void onComplete(String state, List<WaitSettleEntity> list) {
		activity.state = state;
		// Clearing before addAll means a repeated first load shows only page 1, not page 1 twice.
		activity.settleList.clear();
		activity.settleList.addAll(list);
		activity.adapter.notifyDataSetChanged();
		// State "0" means page 1 was the last one; otherwise load-more asks for page 2.
		if ("0".equals(state)) {
			activity.page = 1;
			activity.listView.showFooterFinished();
		} else {
			activity.page = 2;
			activity.listView.resetFooter();
		}
		activity.loadingLayout.setVisibility(View.GONE);
		activity.errorLayout.setVisibility(View.GONE);
		// An empty first page shows the empty layout instead of an empty list. For example, state
		// "0" with zero items leaves page 1, a finished footer and the empty layout.
		if (list.isEmpty()) {
			activity.contentLayout.setVisibility(View.GONE);
			activity.emptyLayout.setVisibility(View.VISIBLE);
		} else {
			activity.contentLayout.setVisibility(View.VISIBLE);
			activity.emptyLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onDataError(ResultErrorEntity error) {
		showError();
		// The layouts switch first, so the dialog appears over the error screen.
		DialogUtils.showErrorHintNew(activity, error, "我知道了");
	}

	@Override
	public void onNetError(String err) {
		showError();
	}

	private void showError() {
		activity.contentLayout.setVisibility(View.GONE);
		activity.emptyLayout.setVisibility(View.GONE);
		activity.loadingLayout.setVisibility(View.GONE);
		activity.errorLayout.setVisibility(View.VISIBLE);
	}
}
