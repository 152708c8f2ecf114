/*
 * Reload handler for the loading view. It sets the loading view to state 4 and, when a user id is
 * present, restarts the list from page 1 through loadPosts.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.LoadingLayout;

class ReloadListener3 implements LoadingLayout.OnReloadListener {
    final MarketingManageFragment fragment;

    ReloadListener3(MarketingManageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReload(View v) {
        // The state change happens even without a user id; only the request depends on it.
        if (fragment.loadingLayout != null) {
            fragment.loadingLayout.setState(4);
        }
        if (HudongbaUtils.isNotBlank(AppConfig.getUserId())) {
            // The page is reset before loading so later page loads continue from page 1.
            fragment.pageIndex = 1;
            fragment.loadPosts(fragment.pageIndex);
        }
    }
}
