package com.belnevex.hudongba.activity.manage;

import android.view.View;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.LoadingLayout;

class TemplateListReloadListener implements LoadingLayout.OnReloadListener {
    final TemplateListActivity activity;

    TemplateListReloadListener(TemplateListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReload(View v) {
        // loadingLayout may be null. When the user is not logged in, nothing reloads and the
        // layout keeps its current state.
        if (activity.loadingLayout != null && HudongbaUtils.isLoggedIn()) {
            activity.loadingLayout.setState(4);
        }

        if (HudongbaUtils.isLoggedIn()) {
            activity.loadTemplates();
        }
    }
}
