/*
 * Retry handler for the prop shop's loading layout: it sets the layout to state 4 when the layout
 * exists, then reloads props only if the user is logged in.
 */
package com.belnevex.hudongba.activity.mine;

import android.view.View;

import com.belnevex.hudongba.utils.AppUtils;
import com.belnevex.hudongba.view.LoadingLayout;

class PropShopReloadListener implements LoadingLayout.OnReloadListener {
    final PropShopActivity activity;

    PropShopReloadListener(PropShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReload(View v) {
        if (activity.loadingLayout != null) {
            activity.loadingLayout.setState(4);
        }
        if (AppUtils.isLoggedIn()) {
            activity.loadProps();
        }
    }
}
