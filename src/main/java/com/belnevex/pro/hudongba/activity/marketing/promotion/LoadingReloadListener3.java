/*
 * Retry handler for LuckDrawFragment2's loading layout. It switches the layout to state 4, and
 * when a user id is set it restarts paging at page 1 and loads the list with argument 3.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.LoadingLayout;

class LoadingReloadListener3 implements LoadingLayout.OnReloadListener {
    final LuckDrawFragment2 fragment;

    LoadingReloadListener3(LuckDrawFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReload(View v) {
        if (this.fragment.loadingLayout != null)
            this.fragment.loadingLayout.setState(4);
        // With a blank user id no request is made and only the layout state changes.
        if (HudongbaUtils.isNotBlank(AppConfig.getUserId())) {
            this.fragment.page = 1;
            this.fragment.loadList(3, this.fragment.page);
        }
    }
}
