/*
 * Handles the reload action of a CollectionTemplateFragment's loading layout: it sets the layout
 * to state 4 and, when AppConfig holds a non-blank user id, requests page 1 again.
 */
package com.belnevex.pro.hudongba.activity.mycollect.collect;

import android.view.View;

import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.LoadingLayout;

class TemplateReloadListener implements LoadingLayout.OnReloadListener {

    final CollectionTemplateFragment fragment;

    TemplateReloadListener(CollectionTemplateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReload(View v) {
        if (fragment.loadingLayout != null) {
            fragment.loadingLayout.setState(4);
        }
        // Without a user id nothing is requested, so the layout stays in state 4.
        if (HudongbaUtils.isNotBlank(AppConfig.getUserId())) {
            fragment.pageNum = 1;
            fragment.loadPage(fragment.pageNum);
        }
    }
}
