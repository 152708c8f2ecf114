/*
 * Reload handler for the fragment's LoadingLayout. It puts the layout back into state 4, the same
 * state set before every fresh load. When a user id is stored, it also resets currentPage to 1 and
 * requests that page again.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.LoadingLayout;

class LoadingReloadListener2 implements LoadingLayout.OnReloadListener {

    final PromotionListFragment2 fragment;

    LoadingReloadListener2(PromotionListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReload(View view) {
        if (fragment.loadingLayout != null) {
            fragment.loadingLayout.setState(4);
        }
        //仅在已登录时重新加载
        if (HudongbaUtils.isNotBlank(AppConfig.getUserId())) {
            fragment.currentPage = 1;
            fragment.loadPromotions(1, fragment.currentPage);
        }
    }
}
