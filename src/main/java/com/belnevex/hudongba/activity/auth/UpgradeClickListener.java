/*
 * Handles the upgrade-now button of the retention prompt: it checks the upgrade box on the
 * activity, records a tracking event and, with the box checked, starts the mixed payment through
 * startMixedPay.
 */
package com.belnevex.hudongba.activity.auth;

import android.view.View;

import com.belnevex.hudongba.utils.HudongbaUtils;

class UpgradeClickListener implements View.OnClickListener {

    final AuditPayNewActivity activity;

    UpgradeClickListener(AuditPayNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.zqbCheckBox.setChecked(true);
        HudongbaUtils.trackEvent("认证支付页-高认挽留【马上升级】点击量");
        if (activity.zqbCheckBox.isChecked()) {
            activity.startMixedPay();
        }
    }
}
