package com.belnevex.hudongba.activity.pay;

import app.api.service.result.entity.BillDetailsEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.DialogUtils;

import java.util.List;

class BillDetailsLoadCallback implements app.api.service.callback.BillDetailsCallback {
	final BillDetailsActivity activity;

	BillDetailsLoadCallback(BillDetailsActivity activity) {
		this.activity = activity;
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

		// Runs after all bill header fields are set, so it sees this response's values.
		activity.fillDetails();

		// Details are appended; earlier pages stay in the list.
		if (details.size() > 0) {
			activity.billDetailsList.addAll(details);
			activity.adapter.notifyDataSetChanged();
		}

		// dataState "0" means the last page. Any other value moves page forward by one.
		if ("0".equals(dataState)) {
			activity.listView.showFooterFinished();
		} else {
			activity.page++;
		}

		// The footer is reset after every successful load.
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

	@Override
	public void onComplete() {
	}
}
