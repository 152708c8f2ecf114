package com.belnevex.hudongba.activity.pay;

import rx.functions.Action1;

/**
 * Closes the withdraw screen when WithDrawSuccessActivity posts to "onEventBusFinish".
 */
class WithdrawFinishAction implements Action1<String> {
	final AccountWithDrawActivity activity;

	WithdrawFinishAction(AccountWithDrawActivity activity) {
		this.activity = activity;
	}

	@Override
	public void call(String result) {
		activity.finish();
	}
}
