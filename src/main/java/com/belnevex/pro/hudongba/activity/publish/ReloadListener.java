/*
 * Handles the retry action of the party activity's loading layout by setting the layout to state 4
 * and reloading the party detail.
 */
package com.belnevex.pro.hudongba.activity.publish;

import android.view.View;

import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.LoadingLayout;

class ReloadListener implements LoadingLayout.OnReloadListener {
    final CreationFissionPartyActivity activity;

    ReloadListener(CreationFissionPartyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReload(View view) {
        if (this.activity.loadingLayout != null) {
            this.activity.loadingLayout.setState(4);
        }
        // The reload is skipped when no user id is stored, which leaves the layout in state 4.
        if (HudongbaUtils.isNotBlank(AppConfig.getUserId())) {
            this.activity.loadPartyDetail();
        }
    }
}
