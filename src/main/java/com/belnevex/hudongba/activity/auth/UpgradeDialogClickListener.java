/*
 * Handles the upgrade-now button of the upgrade popup: it records a tracking event and checks the
 * upgrade box, without starting any payment itself.
 */
package com.belnevex.hudongba.activity.auth;

import android.view.View;

import com.belnevex.hudongba.utils.HudongbaUtils;

class UpgradeDialogClickListener implements View.OnClickListener {

     final AuditPayNewActivity activity;

    UpgradeDialogClickListener(AuditPayNewActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        HudongbaUtils.trackEvent("认证支付页-高认弹层【马上升级】点击量");
        activity.zqbCheckBox.setChecked(true);
    }
}
