/*
 * Retry action of the loading layout; it sets the layout to state 4 and reloads page 1 when a user
 * is signed in.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.LoadingLayout;

class ReloadListener2 implements LoadingLayout.OnReloadListener {
    final PromotionListFragment fragment;

    ReloadListener2(PromotionListFragment promotionListFragment) {
        this.fragment = promotionListFragment;
    }

    @Override // com.belnevex.hudongba.view.LoadingLayout.OnReloadListener
    public void onReload(View v) {
        // The null check guards the state change only; the reload below does not depend on it.
        if (this.fragment.loadingLayout != null) {
            this.fragment.loadingLayout.setState(4);
        }
        // With a blank user id no request is sent, and the layout stays in state 4.
        if (HudongbaUtils.isNotBlank(AppConfig.getUserId())) {
            this.fragment.page = 1;
            this.fragment.loadPromotions(5, this.fragment.page);
        }
    }
}
