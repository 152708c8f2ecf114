/*
 * Retry handler for the card-used screen's loading layout. It puts the layout into state 4 when
 * the layout exists, then reloads records from page 1.
 */
package com.belnevex.hudongba.activity.manage;

import android.view.View;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.LoadingLayout;

class CardUsedReloadListener implements LoadingLayout.OnReloadListener {
    final CardUsedDetailsActivity activity;

    CardUsedReloadListener(CardUsedDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReload(View v) {
        if (activity.loadingLayout != null) {
            activity.loadingLayout.setState(4);
        }
        // Without a login the layout state still changes, but no request is sent.
        if (HudongbaUtils.isLoggedIn()) {
            activity.pageIndex = 1;
            activity.loadRecords(activity.pageIndex, activity.propId, activity.userPropId);
        }
    }
}
