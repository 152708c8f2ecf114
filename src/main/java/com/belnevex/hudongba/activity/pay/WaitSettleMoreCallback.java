/*
 * Handles a load-more page of 待结算 records. It appends to settleList and never touches the loading,
 * empty or error layouts. Both error paths only reset the footer and leave page unchanged, so the
 * next load-more asks for the same page again.
 */
package com.belnevex.hudongba.activity.pay;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.WaitSettleEntity;

import com.belnevex.hudongba.utils.DialogUtils;

import java.util.List;

/**
 * 待结算 load more: appends the page; state "0" marks the last page, anything else moves the
 * page forward by one.
 */
class WaitSettleMoreCallback extends ResultCallbackAdapter<WaitSettleEntity> {
	final WaitSettlementActivity activity;

	WaitSettleMoreCallback(WaitSettlementActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBeginConnect() {
	}

	@Override
	public void onComplete(String state, List<WaitSettleEntity> list) {
		activity.state = state;
		if (list.size() > 0) {
			activity.settleList.addAll(list);
			activity.adapter.notifyDataSetChanged();
		}
		// The footer is reset before the state check, so only the last page switches it to
		// finished.
		activity.listView.resetFooter();
		if ("0".equals(state)) {
			activity.listView.showFooterFinished();
		} else {
			// For example, page goes from 2 to 3 once the second page has arrived with a state
			// other than "0".
			activity.page++;
		}
	}

	@Override
	public void onDataError(ResultErrorEntity error) {
		activity.listView.resetFooter();
		DialogUtils.showErrorHintNew(activity, error, "我知道了");
	}

	@Override
	public void onNetError(String err) {
		activity.listView.resetFooter();
	}
}
