/*
 * Reacts to the result of an SMS payment on the newer pay method screen. On success it first tells
 * the activity that the voucher payment succeeded. Then, as on error, it passes the activity a URL
 * to open: the request's return URL when that is non-blank, otherwise the activity's errorUrl. A
 * cancel does nothing.
 */
package com.belnevex.hudongba.activity.pay;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.pay.SmsPayManager;

/**
 * 支付回调
 */
class ChosePayNewCallback implements SmsPayManager.PayResultListener {

	final ChosePayMethodNewActivity activity;

	ChosePayNewCallback(ChosePayMethodNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPaySuccess(String result) {

		activity.onVoucherPaySuccess();

		if (HudongbaUtils.isNotBlank(activity.payRequest.getReturnUrl())) {
			activity.onWebPaySuccess(activity.payRequest.getReturnUrl());
		} else {
			activity.onWebPaySuccess(activity.errorUrl);
		}
	}

	@Override
	public void onPayError(String result) {
		if (HudongbaUtils.isNotBlank(activity.payRequest.getReturnUrl())) {
			activity.onWebPaySuccess(activity.payRequest.getReturnUrl());
		} else {
			activity.onWebPaySuccess(activity.errorUrl);
		}
	}

	@Override
	public void onPayCancel(String result) {

	}
}
