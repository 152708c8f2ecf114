/*
 * Handles the audit-payment check for ApplyAuthenticationActivity. A loading dialog opens when the
 * request starts and closes on every outcome. On success the user goes to one of two screens. A
 * data error shows the server's error dialog, and a network error shows a retry hint.
 */
package com.belnevex.hudongba.activity.auth;

import android.content.Intent;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.AuditPayEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;

class AuditPayCallback extends ResultCallbackAdapter {
    final ApplyAuthenticationActivity activity;

    AuditPayCallback(ApplyAuthenticationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object pullType) {
        // The cast assumes the request delivers an AuditPayEntity; any other result type throws
        // ClassCastException.
        onAuditPayChecked((AuditPayEntity) pullType);
    }

    @Override
    public void onBeginConnect() {
        // This callback passes true, while the other callbacks here that open this dialog pass
        // false.
        activity.showLoadingDialog(true);
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        activity.dismissLoadingDialog();
        activity.showErrorDialog(error);
    }

    @Override
    public void onNetError(String error) {
        activity.dismissLoadingDialog();
        activity.showHintDialog(R.string.send_error_later);
    }

    public void onAuditPayChecked(AuditPayEntity payEntity) {
        activity.dismissLoadingDialog();
        // An isNeedPay of exactly "0" opens the success screen; any other value, null included,
        // opens the payment screen. Both intents carry the same three extras: the entity as
        // "data", fromWhere and salesInfo.
        if ("0".equals(payEntity.isNeedPay)) {
            Intent succ = new Intent(activity, SubmitAuthenticationSuccessActivity.class);
            succ.putExtra("data",payEntity);
            succ.putExtra("fromWhere",activity.fromWhere);
            succ.putExtra("sales",activity.salesInfo);
            activity.startActivity(succ);
        } else {
            Intent pay = new Intent(activity, AuditPayNewActivity.class);
            pay.putExtra("data",payEntity);
            pay.putExtra("fromWhere",activity.fromWhere);
            pay.putExtra("sales",activity.salesInfo);
            activity.startActivity(pay);
        }
    }
}
