/*
 * Reacts to SmsPayManager payment results for AuditPayNewActivity. On success it forwards
 * auditEntity as "data" and fromWhere to SubmitAuthenticationSuccessActivity, whose back button
 * routes by that fromWhere. On cancel or error it shows a hint message and opens nothing.
 */
package com.belnevex.hudongba.activity.auth;

import android.content.Intent;

import com.belnevex.hudongba.utils.pay.SmsPayManager;

class AuditPaySuccessCallback implements SmsPayManager.PayResultListener {
    final AuditPayNewActivity activity;

    AuditPaySuccessCallback(AuditPayNewActivity activity) {
        this.activity = activity;
    }

    // 支付成功的通知
    @Override
    public void onPaySuccess(String outTradeNo) {
        Intent intent = new Intent(activity, SubmitAuthenticationSuccessActivity.class);
        intent.putExtra("data", activity.auditEntity);
        intent.putExtra("fromWhere", activity.fromWhere);
        // The pay page is not finished here, so it stays on the back stack below the success page.
        activity.startActivity(intent);
    }

    @Override
    public void onPayCancel(String message) {
        activity.showHintMessage("支付已取消");
    }

    @Override
    public void onPayError(String message) {
        activity.showHintMessage("支付失败，请重新支付。");
    }
}
