/*
 * Handles SmsPayManager results for AuditPayNewActivity. On success it first starts the
 * limited-time member offer clock, but only for users cached as non-members who never bought
 * membership, then opens SubmitAuthenticationSuccessActivity with the audit data and fromWhere.
 * Cancel and error only show a hint.
 */
package com.belnevex.hudongba.activity.auth;

import android.content.Intent;

import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.pay.SmsPayManager;

class AuditPayVipCallback implements SmsPayManager.PayResultListener {
    final AuditPayNewActivity activity;

    AuditPayVipCallback(AuditPayNewActivity activity) {
        this.activity = activity;
    }

    // 支付成功的通知
    @Override
    public void onPaySuccess(String outTradeNo) {
        int organizerVipType = CacheUtil.getInt(activity, "organizerVipType", 0);
        String memberPopType = CacheUtil.getString(MainApplication.appContext, "buy_zqb", "0");
        if (organizerVipType == 0 && "0".equals(memberPopType)) {//非会员并且没有购买过会员
            // SubmitAuthenticationSuccessActivity adds countdownTime minutes to this stamp, so a
            // 30-minute offer ends 1,800,000 ms after this payment.
            AppConfig.setAppLimitTime(activity, String.valueOf(System.currentTimeMillis()));
        }

        Intent intent = new Intent(activity, SubmitAuthenticationSuccessActivity.class);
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
