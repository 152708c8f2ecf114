/*
 * Turns the result of an OrderPayManager payment into screen changes for AuditPayNewActivity. On
 * success it opens SubmitAuthenticationSuccessActivity with the activity's audit data and
 * fromWhere. On cancel or error it only shows a hint and leaves the user on the pay page.
 */
package com.belnevex.hudongba.activity.auth;

import android.content.Intent;

import com.belnevex.hudongba.utils.pay.OrderPayManager;

class AuditPayFeeCallback implements OrderPayManager.PayResultListener {
    final AuditPayNewActivity activity;

    AuditPayFeeCallback(AuditPayNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPaySuccess(String outTradeNo) {
        Intent intent = new Intent(activity, SubmitAuthenticationSuccessActivity.class);
        // The success page casts "data" to AuditPayEntity.
        intent.putExtra("data", activity.auditEntity);
        intent.putExtra("fromWhere", activity.fromWhere);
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
