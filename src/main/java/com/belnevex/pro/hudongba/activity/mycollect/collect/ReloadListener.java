/*
 * Reloads LucyCollectFragment's list from page 1 when the loading layout's reload action fires.
 * The reload happens only when AppConfig reports a non-blank user id; otherwise the layout state
 * is set and nothing is requested.
 */
package com.belnevex.pro.hudongba.activity.mycollect.collect;

import android.view.View;

import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.view.LoadingLayout;

class ReloadListener implements LoadingLayout.OnReloadListener {
    final LucyCollectFragment fragment;

    ReloadListener(LucyCollectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReload(View view) {
        // The layout state is changed first, so the new state shows even when no reload is
        // requested.
        if (fragment.loadingLayout != null) {
            fragment.loadingLayout.setState(4);
        }
        if (CommonUtils.isNotBlank(AppConfig.getUserId())) {
            // Resetting the page to 1 makes the reply replace the list instead of appending to it.
            fragment.page = 1;
            fragment.loadPage(fragment.page);
        }
    }
}
