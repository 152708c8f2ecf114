/*
 * Handles the loading layout's reload action for a MyCollectionFragment: it sets the layout to
 * state 4 and, when AppConfig holds a non-blank user id, requests page 1 again.
 */
package com.belnevex.pro.hudongba.activity.mycollect.collect;

import android.view.View;

import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.LoadingLayout;

class BaseReloadListener implements LoadingLayout.OnReloadListener {
    final MyCollectionFragment fragment;

    BaseReloadListener(MyCollectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReload(View v) {
        if (fragment.loadingLayout != null) {
            fragment.loadingLayout.setState(4);
        }
        // Without a user id no request is sent, so the layout is left in state 4.
        if (HudongbaUtils.isNotBlank(AppConfig.getUserId())) {
            fragment.page = 1;
            fragment.loadPage(fragment.page);
        }
    }
}
