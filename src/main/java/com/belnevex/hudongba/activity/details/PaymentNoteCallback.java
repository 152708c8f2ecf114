/*
 * Forwards SmsPayManager results for one order to WebDetailsActivity.onPayResult, passing code 1
 * on success and code 2 with the stored pay type otherwise.
 */
package com.belnevex.hudongba.activity.details;

import com.belnevex.hudongba.utils.pay.SmsPayManager;

class PaymentNoteCallback implements SmsPayManager.PayResultListener {
    final WebDetailsActivity activity;
    final String orderId;
    final String payType;

    PaymentNoteCallback(WebDetailsActivity activity, String orderId, String payType) {
        this.activity = activity;
        this.orderId = orderId;
        this.payType = payType;
    }

    @Override
    public void onPaySuccess(String t) {
        activity.onPayResult(1, orderId, "");
    }

    @Override
    public void onPayCancel(String t) {
        // When the page came from "SMSBuy", cancelling only shows a hint, and onPayResult is not
        // called at all.
        if ("SMSBuy".equals(activity.fromSource)) {
            activity.showHintMessage("支付已取消");
        } else {
            activity.onPayResult(2, orderId, payType);
        }
    }

    @Override
    public void onPayError(String t) {
        activity.onPayResult(2, orderId, payType);
    }
}
