/*
 * Handles the continue-paying button of the retention prompt on the audit payment page: it records
 * a tracking event and then calls startPay on the activity.
 */
package com.belnevex.hudongba.activity.auth;

import android.view.View;

import com.belnevex.hudongba.utils.HudongbaUtils;

class ContinuePayClickListener implements View.OnClickListener {

    final AuditPayNewActivity activity;

    ContinuePayClickListener(AuditPayNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        HudongbaUtils.trackEvent("认证支付页-高认挽留【继续支付】点击量");
        activity.startPay();
    }
}
