/*
 * Maps OrderPayManager results for one order to WebDetailsActivity.onPayResult. Success passes
 * code 1, and cancel and error both pass code 2, each with an empty pay type. The text argument of
 * every callback is ignored.
 */
package com.belnevex.hudongba.activity.details;

import com.belnevex.hudongba.utils.pay.OrderPayManager;

class PaymentCallback implements OrderPayManager.PayResultListener {
    final WebDetailsActivity activity;
    final String orderId;

    PaymentCallback(WebDetailsActivity activity, String orderId) {
        this.activity = activity;
        this.orderId = orderId;
    }

    @Override
    public void onPaySuccess(String t) {
        activity.onPayResult(1, orderId, "");
    }

    @Override
    public void onPayCancel(String t) {
        activity.onPayResult(2, orderId, "");
    }

    @Override
    public void onPayError(String t) {
        activity.onPayResult(2, orderId, "");
    }
}
