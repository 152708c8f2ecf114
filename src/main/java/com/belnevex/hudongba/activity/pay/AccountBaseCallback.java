/*
 * Passes account data for the withdraw screen to applyAccountInfo. Data errors show a dialog with
 * a single acknowledge button, while completion and network errors are ignored.
 */
package com.belnevex.hudongba.activity.pay;

import app.api.service.result.entity.ResultAccountBaseEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.DialogUtils;

/**
 * 账户信息回调：refreshes card, balance and withdraw count of the withdraw screen.
 */
class AccountBaseCallback implements app.api.service.callback.AccountBaseCallback {
	final AccountWithDrawActivity activity;

	AccountBaseCallback(AccountWithDrawActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete() {
	}

	@Override
	public void onNetError(String err) {
	}

	@Override
	public void onDataError(ResultErrorEntity error) {
		// Only data errors reach the user; a network failure leaves the screen as it was.
		DialogUtils.showErrorHintNew(activity, error, "我知道了");
	}

	@Override
	public void onAccountBase(ResultAccountBaseEntity accountInfo) {
		activity.applyAccountInfo(accountInfo);
	}
}
