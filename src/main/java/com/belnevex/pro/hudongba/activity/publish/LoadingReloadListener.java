/*
 * Reload handler for the lottery screen's loading layout that requests the activity detail again
 * for the stored promotionId.
 */
package com.belnevex.pro.hudongba.activity.publish;

import android.view.View;

import com.belnevex.hudongba.view.LoadingLayout;

class LoadingReloadListener implements LoadingLayout.OnReloadListener {
    final CreationLotteryPartyActivity activity;

    LoadingReloadListener(CreationLotteryPartyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReload(View v) {
        activity.loadActivityDetail(activity.promotionId);
    }
}
