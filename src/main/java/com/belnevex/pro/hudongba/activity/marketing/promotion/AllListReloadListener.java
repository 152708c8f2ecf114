/*
 * Reload handler for the first tab's loading layout: it sets that layout to state 4 and, only when
 * AppConfig has a non-blank user id, restarts the first tab's list from page 1 with type "".
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.LoadingLayout;

class AllListReloadListener implements LoadingLayout.OnReloadListener {
    final PotentialCustomersFragment fragment;
    AllListReloadListener(PotentialCustomersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReload(View v) {
        if (null != fragment.loadingLayout1) {
            fragment.loadingLayout1.setState(4);
        }
        if (HudongbaUtils.isNotBlank(AppConfig.getUserId())) {
            fragment.page1 = 1;
            fragment.loadVisitors(fragment.page1, "");
        }
    }
}
