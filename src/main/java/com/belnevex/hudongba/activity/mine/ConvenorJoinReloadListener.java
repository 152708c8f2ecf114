/*
 * Retry handler for the join list screen: it sets the loading layout to state 4 when the layout
 * exists, and only for a logged-in user resets pageIndex to 1 and reloads the first page of joins.
 */
package com.belnevex.hudongba.activity.mine;

import android.view.View;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.LoadingLayout;

/**
 * 报名列表页重试检测监听器
 */
class ConvenorJoinReloadListener implements LoadingLayout.OnReloadListener {
    final ConvenorJoinListActivity activity;  //UI界面

    ConvenorJoinReloadListener(ConvenorJoinListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReload(View v) {
        if (activity.loadingLayout != null) {
            activity.loadingLayout.setState(4);
        }
        if (HudongbaUtils.isLoggedIn()) {
            activity.pageIndex = 1;
            activity.loadJoinList(activity.pageIndex);
        }
    }
}
