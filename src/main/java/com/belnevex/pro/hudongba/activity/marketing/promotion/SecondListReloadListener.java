/*
 * Reload handler for the second tab's loading layout: it sets that layout to state 4 and, only
 * when AppConfig has a non-blank user id, restarts the second tab's list from page 1 with type
 * "2".
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.LoadingLayout;

class SecondListReloadListener implements LoadingLayout.OnReloadListener {
    final PotentialCustomersFragment fragment;
    SecondListReloadListener(PotentialCustomersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReload(View v) {
        if (null != fragment.loadingLayout2) {
            fragment.loadingLayout2.setState(4);
        }
        if (HudongbaUtils.isNotBlank(AppConfig.getUserId())) {
            fragment.page2 = 1;
            fragment.loadVisitors(fragment.page2, "2");
        }
    }
}
