/*
 * Retries the first page of CollectionFormFragment when the loading layout's reload action fires:
 * the layout returns to state 4, and page 1 is requested only if AppConfig holds a non-blank user
 * id; otherwise nothing is loaded and the layout stays in state 4.
 */
package com.belnevex.pro.hudongba.activity.mycollect.collect;

import android.view.View;

import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.LoadingLayout;

class LoadingReloadListener implements LoadingLayout.OnReloadListener {

    final CollectionFormFragment fragment;

    LoadingReloadListener(CollectionFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReload(View v) {
        if (fragment.loadingLayout != null) {
            fragment.loadingLayout.setState(4);
        }
        if (HudongbaUtils.isNotBlank(AppConfig.getUserId())) {
            fragment.pageNum = 1;
            fragment.loadPage(fragment.pageNum);
        }
    }
}
