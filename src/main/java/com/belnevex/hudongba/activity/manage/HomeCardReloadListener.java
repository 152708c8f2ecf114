/*
 * Retry handler for the recommendation card screen. It sets the loading layout to state 4 when
 * present, and reloads card information for the activity's propId only when the user is logged in.
 */
package com.belnevex.hudongba.activity.manage;

import android.view.View;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.LoadingLayout;

class HomeCardReloadListener implements LoadingLayout.OnReloadListener {

    final HomeRecommendationCardActivity activity;

    HomeCardReloadListener(HomeRecommendationCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReload(View v) {
        if (activity.loadingLayout != null) {
            activity.loadingLayout.setState(4);
        }

        if (HudongbaUtils.isLoggedIn()) {
            activity.loadCardInfo(activity.propId);
        }
    }
}
