/*
 * Handles one bill-details response for BillDetailsActivity. Every response first copies its
 * header fields onto the activity and calls fillDetails. Then the page list is either replaced
 * through showFirstPage or appended to. The activity's page counter is shared with the load-more
 * path: the first page sets it to 2 or 1, and each later page increments it while dataState is not
 * "0". Failures on the first page switch to the net-error layout, and on later pages they only
 * reset the footer.
 */
package com.belnevex.hudongba.activity.pay;

import android.view.View;

import app.api.service.result.entity.BillDetailsEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.DialogUtils;

import java.util.List;

/**
 * 账单明细回调. firstPage: the first load (and the retry) replaces the list and shows the
 * loading, content and error layouts; otherwise a load-more page is appended.
 */
class BillDetailsLoadCallback implements app.api.service.callback.BillDetailsCallback {
	final BillDetailsActivity activity;
	final boolean firstPage;

	BillDetailsLoadCallback(BillDetailsActivity activity, boolean firstPage) {
		this.activity = activity;
		this.firstPage = firstPage;
	}

	@Override
	public void onBillDetails(String totalRevenue, String title, String serviceFee, String combination,
							  String divideInto, String exportValue, String dataState,
							  String tempNotice, List<BillDetailsEntity> details) {
		activity.serviceFeeDescription = tempNotice;
		activity.state = dataState;

		activity.bill.total_revenue = totalRevenue;
		activity.bill.title = title;
		activity.bill.service_fee = serviceFee;
		activity.bill.combination = combination;
		activity.exportPath = exportValue;
		activity.divide = divideInto;

		// fillDetails runs before the list branch, so the header reflects this response even when
		// details is empty.
		activity.fillDetails();

		if (firstPage) {
			showFirstPage(dataState, details);
			return;
		}

		// An empty page adds nothing, but dataState still decides whether the footer is finished.
		if (details.size() > 0) {
			activity.billDetailsList.addAll(details);
			activity.adapter.notifyDataSetChanged();
		}

		// Example: if the first page set page to 2, a non-"0" state here moves it to 3, while "0"
		// leaves page unchanged and marks the list finished.
		if ("0".equals(dataState)) {
			activity.listView.showFooterFinished();
		} else {
			activity.page++;
		}

		activity.listView.resetFooter();
	}

	private void showFirstPage(String state, List<BillDetailsEntity> list) {
		// An empty first page keeps the old rows but still shows the content layout and hides
		// emptyLayout.
		if (list.size() > 0) {
			activity.billDetailsList.clear();
			activity.billDetailsList.addAll(list);
			// Twenty or fewer rows after the replace, e.g. 15, finish the footer. The state check
			// below can also finish it.
			if (activity.billDetailsList.size() <= 20) {
				activity.listView.showFooterFinished();
			}
		}
		activity.listView.resetFooter();
		activity.contentLayout.setVisibility(View.VISIBLE);
		activity.emptyLayout.setVisibility(View.GONE);
		// State "1" means there is a next page, so load-more asks for page 2.
		if ("1".equals(state)) {
			activity.page = 2;
		} else {
			activity.page = 1;
			activity.listView.showFooterFinished();
		}
		activity.adapter.notifyDataSetChanged();
		activity.loadingLayout.setVisibility(View.GONE);
		activity.netErrorLayout.setVisibility(View.GONE);
	}

	@Override
	public void onDataError(ResultErrorEntity error) {
		if (firstPage) {
			showNetError();
		} else {
			activity.listView.resetFooter();
		}
		// The error dialog is shown for first-page and load-more failures alike.
		DialogUtils.showErrorHintNew(activity, error, "我知道了");
	}

	@Override
	public void onNetError(String error) {
		if (firstPage) {
			showNetError();
		} else {
			activity.listView.resetFooter();
		}
	}

	private void showNetError() {
		activity.contentLayout.setVisibility(View.GONE);
		activity.loadingLayout.setVisibility(View.GONE);
		activity.netErrorLayout.setVisibility(View.VISIBLE);
		activity.emptyLayout.setVisibility(View.GONE);
	}

	@Override
	public void onComplete() {
		// The begin hook: only the first load hides the content behind the loading layout.
		if (firstPage) {
			activity.emptyLayout.setVisibility(View.GONE);
			activity.contentLayout.setVisibility(View.GONE);
			activity.loadingLayout.setVisibility(View.VISIBLE);
			activity.netErrorLayout.setVisibility(View.GONE);
		}
	}
}
