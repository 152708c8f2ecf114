/*
 * Fills the withdraw-details page from one WithdrawDetailsEntity. Only the loading layout shows
 * while the request runs. A success copies money, state, name, account, count and time into their
 * text views and then shows the content. Both failures show the error layout, and a data error
 * also opens a hint dialog with the server's error.
 */
package com.belnevex.hudongba.activity.pay;

import android.view.View;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.WithdrawDetailsEntity;

import com.belnevex.hudongba.utils.DialogUtils;

/**
 * 提现明细回调：shows one of the loading, content and network-error layouts.
 */
class WithdrawDetailsCallback extends ResultCallbackAdapter<WithdrawDetailsEntity> {
	final WithdrawDetailsActivity activity;

	WithdrawDetailsCallback(WithdrawDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBeginConnect() {
		activity.contentLayout.setVisibility(View.GONE);
		activity.loadingLayout.setVisibility(View.VISIBLE);
		activity.errorLayout.setVisibility(View.GONE);
	}

	@Override
	public void onComplete(WithdrawDetailsEntity details) {
		activity.moneyView.setText(details.money);
		activity.stateView.setText(details.state);
		activity.nameView.setText(details.name);
		activity.accountView.setText(details.account);
		activity.countView.setText(details.count);
		activity.timeView.setText(details.time);
		// The content is shown only after every field is filled, and the other two layouts are
		// hidden. Exactly one of the three layouts ends up visible.
		activity.contentLayout.setVisibility(View.VISIBLE);
		activity.loadingLayout.setVisibility(View.GONE);
		activity.errorLayout.setVisibility(View.GONE);
	}

	@Override
	public void onDataError(ResultErrorEntity error) {
		showError();
		DialogUtils.showErrorHintNew(activity, error, "我知道了");
	}

	@Override
	public void onNetError(String err) {
		showError();
	}

	/**
	 * Shared by both failure paths, so a data error and a network error leave the same layouts
	 * visible.
	 */
	private void showError() {
		activity.contentLayout.setVisibility(View.GONE);
		activity.loadingLayout.setVisibility(View.GONE);
		activity.errorLayout.setVisibility(View.VISIBLE);
	}
}
