/*
 * Retries the search page's data load when the loading layout asks to reload; the passed view is
 * ignored.
 */
package com.belnevex.hudongba.activity;

import android.view.View;

import com.belnevex.hudongba.view.LoadingLayout;

class SearchReloadListener implements LoadingLayout.OnReloadListener {
    final TabSearchNewActivity activity;

    SearchReloadListener(TabSearchNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReload(View rootView) {
        activity.loadSearchData();
    }
}
