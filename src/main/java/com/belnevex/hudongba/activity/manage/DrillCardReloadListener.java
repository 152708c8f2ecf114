/*
 * Retry handler for the recommendation record screen. It sets the loading layout to state 4 when
 * present. For a logged-in user, it resets page to 1 and reloads records for the activity's propId
 * and userPropId.
 */
package com.belnevex.hudongba.activity.manage;

import android.view.View;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.LoadingLayout;

class DrillCardReloadListener implements LoadingLayout.OnReloadListener {

    final DrillCardRecordActivity activity;

    DrillCardReloadListener(DrillCardRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReload(View v) {
        if (activity.loadingLayout != null) {
            activity.loadingLayout.setState(4);
        }

        if (HudongbaUtils.isLoggedIn()) {
            activity.page = 1;
            activity.loadRecords(activity.page, activity.propId, activity.userPropId);
        }
    }
}
