/*
 * Reload handler for the third tab's loading layout: it sets that layout to state 4 and, only when
 * AppConfig has a non-blank user id, restarts the third tab's list from page 1 with type "1".
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.LoadingLayout;

class ThirdListReloadListener implements LoadingLayout.OnReloadListener {
    final PotentialCustomersFragment fragment;
    ThirdListReloadListener(PotentialCustomersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReload(View v) {
        if (null != fragment.loadingLayout3) {
            fragment.loadingLayout3.setState(4);
        }
        if (HudongbaUtils.isNotBlank(AppConfig.getUserId())) {
            fragment.page3 = 1;
            fragment.loadVisitors(fragment.page3, "1");
        }
    }
}
