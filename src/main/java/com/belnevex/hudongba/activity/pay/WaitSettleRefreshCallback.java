/*
 * Handles the pull-down refresh of 待结算. The list is replaced by the new first page, and page and
 * the footer are set the same way as on the first load. Only the empty layout is toggled. On a
 * data or network error the old list stays on screen and only the header is cancelled; a data
 * error also opens a hint dialog.
 */
package com.belnevex.hudongba.activity.pay;

import android.view.View;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.WaitSettleEntity;

import com.belnevex.hudongba.utils.DialogUtils;

import java.util.List;

/**
 * 待结算 pull-down refresh (page 1): replaces the list and leaves the screen as it is while
 * loading; the header is collapsed on every outcome.
 */
class WaitSettleRefreshCallback extends ResultCallbackAdapter<WaitSettleEntity> {
	final WaitSettlementActivity activity;

	WaitSettleRefreshCallback(WaitSettlementActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBeginConnect() {
	}

	@Override
	public void onComplete(String state, List<WaitSettleEntity> list) {
		activity.state = state;
		activity.settleList.clear();
		activity.settleList.addAll(list);
		activity.adapter.notifyDataSetChanged();
		// The header closes here before the footer is set, and both error paths close it too, so
		// it never stays open.
		activity.listView.cancelRefresh();
		if ("0".equals(state)) {
			activity.page = 1;
			activity.listView.showFooterFinished();
		} else {
			activity.page = 2;
			activity.listView.resetFooter();
		}
		// Unlike the first load, contentLayout is left as it is. An empty result only shows
		// emptyLayout on top of it.
		activity.emptyLayout.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onDataError(ResultErrorEntity error) {
		activity.listView.cancelRefresh();
		DialogUtils.showErrorHintNew(activity, error, "我知道了");
	}

	@Override
	public void onNetError(String err) {
		activity.listView.cancelRefresh();
	}
}
