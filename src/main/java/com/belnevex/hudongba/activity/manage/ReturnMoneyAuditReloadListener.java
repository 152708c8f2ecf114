/*
 * Retry action on the refund-audit loading layout. A retry reruns the full first load of audits
 * through the activity's loadAudits.
 */
package com.belnevex.hudongba.activity.manage;

import android.view.View;

import com.belnevex.hudongba.view.LoadingLayout;

class ReturnMoneyAuditReloadListener implements LoadingLayout.OnReloadListener {

    final ReturnMoneyAuditNewActivity activity;

    ReturnMoneyAuditReloadListener(ReturnMoneyAuditNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReload(View v) {
        activity.loadAudits();
    }
}
