/*
 * Retry handler for the convenor screen: it sets the loading layout to state 4 when present, then,
 * only for a logged-in user, resets pageIndex to 1 and reloads the first page.
 */
package com.belnevex.hudongba.activity.mine;

import android.view.View;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.LoadingLayout;

/**
 * 召集令页重试检测监听器
 */
class ConvenorReloadListener implements LoadingLayout.OnReloadListener {
    final ConvenorActivity activity;  //UI界面

    ConvenorReloadListener(ConvenorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReload(View v) {
        if (activity.loadingLayout != null) {
            activity.loadingLayout.setState(4);
        }
        if (HudongbaUtils.isLoggedIn()) {
            activity.pageIndex = 1;
            activity.loadData(activity.pageIndex);
        }
    }
}
