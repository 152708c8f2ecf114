/*
 * Turns a payment result into navigation. For success, failure and cancel alike, it finishes the
 * activity held by HudongbaJS and then opens a web details page. Only success uses the
 * OrderPayManager's success URL; failure and cancel both open its error URL. Calling finish only
 * schedules the close, so the same context can still start the next page.
 */
package com.belnevex.hudongba.activity.details;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.pay.OrderPayManager;

class HudongbaJsCallback implements OrderPayManager.PayResultListener {

	final HudongbaJS hudongbaJs;

	final OrderPayManager orderPayManager;

	HudongbaJsCallback(HudongbaJS hudongbaJs, OrderPayManager orderPayManager) {
		this.hudongbaJs = hudongbaJs;
		this.orderPayManager = orderPayManager;
	}

	@Override
	public void onPaySuccess(String number) {
		hudongbaJs.mContext.finish();
		HudongbaUtils.openWebDetails(hudongbaJs.mContext, orderPayManager.getSuccessUrl(), "");
	}

	@Override
	public void onPayError(String number) {
		hudongbaJs.mContext.finish();
		HudongbaUtils.openWebDetails(hudongbaJs.mContext, orderPayManager.getErrorUrl(), "");
	}

	@Override
	public void onPayCancel(String number) {
		hudongbaJs.mContext.finish();
		HudongbaUtils.openWebDetails(hudongbaJs.mContext, orderPayManager.getErrorUrl(), "");
	}
}
