/*
 * Retry handler for the loading layout: it puts the layout back to state 4 and, only when a user
 * id is set, reloads page 1 with the current keyword and filter.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.LoadingLayout;

class ReloadListener implements LoadingLayout.OnReloadListener {
    final FissionListFragment fragment;

    ReloadListener(FissionListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReload(View v) {
        //点击加载失败后重新加载
        if (fragment.loadingLayout != null) {
            fragment.loadingLayout.setState(4);
        }
        if (HudongbaUtils.isNotBlank(AppConfig.getUserId())) {
            fragment.pageNum = 1;
            fragment.loadList(7, fragment.pageNum);
        }
    }
}
