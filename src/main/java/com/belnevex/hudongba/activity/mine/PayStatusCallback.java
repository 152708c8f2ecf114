/*
 * Passes SmsPayManager payment outcomes to BuySMSPackageNewActivity: success calls onPaySuccess,
 * an error shows a hint message, and a cancel calls showPayFailure.
 */
package com.belnevex.hudongba.activity.mine;

import com.belnevex.hudongba.utils.pay.SmsPayManager;

/**
 * 当前支付回调类
 */
class PayStatusCallback implements SmsPayManager.PayResultListener {
    final BuySMSPackageNewActivity activity;

    PayStatusCallback(BuySMSPackageNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPaySuccess(String info) {
        activity.onPaySuccess();
    }

    @Override
    public void onPayError(String error) {
        activity.showHintMessage("支付已取消");
    }

    @Override
    public void onPayCancel(String cancel) {
        activity.showPayFailure();
    }



}
