/*
 * Retry action for the records loading layout. It sets the layout to state 4, then restarts at
 * page 1 and loads records with the current propId and userPropId, but only if a user is logged
 * in.
 */
package com.belnevex.hudongba.activity.manage;

import android.view.View;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.LoadingLayout;

class RecommendationReloadListener implements LoadingLayout.OnReloadListener {

    final RecommendationRecordActivity activity;

    RecommendationReloadListener(RecommendationRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReload(View v) {
        if (activity.loadingLayout != null) {
            activity.loadingLayout.setState(4);
        }
        if (HudongbaUtils.isLoggedIn()) {
            activity.pageNum = 1;
            activity.loadRecords(
                    activity.pageNum, activity.propId, activity.userPropId);
        }
    }
}
