/*
 * Reloads the list when the loading layout's reload action fires. It sets the layout to state 4,
 * then requests page 1 with an empty keyword, but only if a user id is set, so typed search text
 * is ignored on reload.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;

import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.LoadingLayout;

class DistributionUsersReloadListener implements LoadingLayout.OnReloadListener {

    final DistributionUsersDataActivity activity;

    DistributionUsersReloadListener(DistributionUsersDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReload(View v) {
        if (activity.loadingLayout != null) {
            activity.loadingLayout.setState(4);
        }
        if (HudongbaUtils.isNotBlank(AppConfig.getUserId())) {
            activity.loadUsers(activity.promotionId, 1, "");
        }
    }

}
