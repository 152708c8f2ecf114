package com.belnevex.hudongba.activity.pay;

import android.view.View;
import android.widget.Toast;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.DialogUtils;

/**
 * 提现申请回调. The request delivers the time the transfer is sent; the amount applied for is
 * kept from the call.
 */
class WithdrawApplyCallback extends ResultCallbackAdapter<String> {
	final AccountWithDrawActivity activity;
	final String count;

	WithdrawApplyCallback(AccountWithDrawActivity activity, String count) {
		this.activity = activity;
		this.count = count;
	}

	@Override
	public void onBeginConnect() {
	}

	@Override
	public void onComplete(String sendTime) {
		activity.onWithdrawSucceeded(count, sendTime);
	}

	@Override
	public void onNetError(String err) {
		showContent();
		activity.showToast(R.string.send_error_later, Toast.LENGTH_SHORT);
	}

	@Override
	public void onDataError(ResultErrorEntity error) {
		showContent();
		DialogUtils.showErrorHintNew(activity, error, "我知道了");
	}

	/** submitWithdraw hid the content behind the loading view; a failed request brings it back. */
	private void showContent() {
		activity.loadingLayout.setVisibility(View.GONE);
		activity.contentLayout.setVisibility(View.VISIBLE);
	}
}
