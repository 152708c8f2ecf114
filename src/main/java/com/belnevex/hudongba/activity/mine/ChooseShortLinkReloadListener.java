/*
 * Retry handler for the short-link screen: it puts the loading layout into state 4 if the layout
 * exists, then, only when a user is logged in, resets pageNo to 1 and reloads the first page of
 * links.
 */
package com.belnevex.hudongba.activity.mine;

import android.view.View;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.LoadingLayout;

/**
 * 添加短链页重试检测监听器
 */
class ChooseShortLinkReloadListener implements LoadingLayout.OnReloadListener {
    final ChooseShortLinkActivity activity;  //UI界面

    ChooseShortLinkReloadListener(ChooseShortLinkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReload(View v) {
        if (activity.loadingLayout != null) {
            activity.loadingLayout.setState(4);
        }
        if (HudongbaUtils.isLoggedIn()) {
            activity.pageNo = 1;
            activity.loadLinks(activity.pageNo);
        }
    }
}
