/*
 * Handles the retry action of the data activity's LoadingLayout: it switches the layout to state 4
 * and, when a user id is stored, reloads the unfiltered first page and the stage list.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;

import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.LoadingLayout;

class GroupBookReloadListener implements LoadingLayout.OnReloadListener {
    final GroupBookDataActivity activity;

    GroupBookReloadListener(GroupBookDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReload(View v) {
        if (activity.loadingLayout != null) {
            activity.loadingLayout.setState(4);
        }
        // With a blank user id nothing loads and the layout remains in state 4.
        if (HudongbaUtils.isNotBlank(AppConfig.getUserId())) {
            activity.loadSignUpData(activity.promotionId, 1, "-1", "", "");
            activity.loadStageList();
        }
    }
}
