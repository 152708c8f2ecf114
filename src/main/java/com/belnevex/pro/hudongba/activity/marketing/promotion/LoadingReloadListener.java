/*
 * Handles the loading layout's reload action. It puts the layout back into state 4 and, only when
 * a user id is set, requests page 1 of the list again.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.LoadingLayout;

class LoadingReloadListener implements LoadingLayout.OnReloadListener {

    final LuckDrawFragment fragment;

    LoadingReloadListener(LuckDrawFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReload(View view) {
        if (fragment.loadingLayout != null) {
            fragment.loadingLayout.setState(4);
        }
        // With no user id nothing is requested, so the layout keeps state 4 until another load is
        // triggered.
        if (HudongbaUtils.isNotBlank(AppConfig.getUserId())) {
            fragment.pageNo = 1;
            fragment.loadPromotions(4, fragment.pageNo);
        }
    }
}
