/*
 * Retry handler for the generalize form screen that reloads the first page. It does no user-id
 * check and no loading-state change first.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;

import com.belnevex.hudongba.view.LoadingLayout;

class GeneralizeReloadListener implements LoadingLayout.OnReloadListener {
    final GeneralizeFormActivity activity;

    GeneralizeReloadListener(GeneralizeFormActivity activityRef) {
        this.activity = activityRef;
    }

    @Override
    public void onReload(View v) {
        this.activity.loadFirstPage();
    }
}
