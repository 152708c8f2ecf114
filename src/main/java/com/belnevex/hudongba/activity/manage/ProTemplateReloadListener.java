/*
 * Reloads the pro template list when the loading layout asks for it. It sets the layout to state 4
 * if the layout exists, and it fetches only for a logged-in user.
 */
package com.belnevex.hudongba.activity.manage;

import android.view.View;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.LoadingLayout;

class ProTemplateReloadListener implements LoadingLayout.OnReloadListener {
    final TemplateListForProActivity activity;

    ProTemplateReloadListener(TemplateListForProActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReload(View v) {
        if (activity.loadingLayout != null) {
            // The state changes even when the user is not logged in and no load follows.
            activity.loadingLayout.setState(4);
        }

        if (HudongbaUtils.isLoggedIn()) {
            activity.loadTemplates();
        }
    }
}
