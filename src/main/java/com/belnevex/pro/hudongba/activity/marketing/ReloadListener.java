/*
 * Reload handler for ChoseCodeActivity's loading layout. It sets the layout to state 4, and for a
 * logged-in user only it resets page to 1 and fetches the codes again.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;

import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.view.LoadingLayout;

class ReloadListener implements LoadingLayout.OnReloadListener {
    final ChoseCodeActivity activity;

    ReloadListener(ChoseCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReload(View v) {
        if (activity.loadingLayout != null) {
            activity.loadingLayout.setState(4);
        }

        if (CommonUtils.isLoggedIn()) {
            // Going back to page 1 makes ActivityCodeCallback insert its placeholder entry again.
            activity.page = 1;
            activity.loadCodes();
        }
    }
}
