/*
 * Handles the retry action of the detail screen's LoadingLayout by switching the layout to state 4
 * and then reloading the detail.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;

import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.LoadingLayout;

class DetailReloadListener implements LoadingLayout.OnReloadListener {
    final GroupBookDetailActivity activity;

    DetailReloadListener(GroupBookDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReload(View v) {
        if (activity.loadingLayout != null) {
            activity.loadingLayout.setState(4);
        }
        // With a blank user id no request starts and the layout is left in state 4.
        if (HudongbaUtils.isNotBlank(AppConfig.getUserId())) {
            activity.loadDetail();
        }
    }
}
