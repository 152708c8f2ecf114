/*
 * Retries the sharer list from the loading layout's reload action. It puts the layout into state 4
 * and, only when a user id is present, restarts at page 1 and calls loadSharers.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.LoadingLayout;

class LoadingReloadListener4 implements LoadingLayout.OnReloadListener {
    final SharedPeopleFragment fragment;

    LoadingReloadListener4(SharedPeopleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReload(View v) {
        if (fragment.loadingLayout != null)
            fragment.loadingLayout.setState(4);
        if (HudongbaUtils.isNotBlank(AppConfig.getUserId())) {
            fragment.pageIndex = 1;
            fragment.loadSharers();
        }
    }
}
