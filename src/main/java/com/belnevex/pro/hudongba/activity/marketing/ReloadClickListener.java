/*
 * Handles the reload action of the FissionDataActivity loading layout. It sets the layout to state
 * 4, then requests the first join list page with default values, but only when a user id is set.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;

import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.LoadingLayout;

//显示loading load数据
class ReloadClickListener implements LoadingLayout.OnReloadListener {
    final FissionDataActivity activity;

    ReloadClickListener(FissionDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReload(View v) {
        if (activity.loadingLayout != null) {
            activity.loadingLayout.setState(4);
        }

        if (HudongbaUtils.isNotBlank(AppConfig.getUserId())) {
            activity.loadJoinList(activity.promotionId, 1, "-1", "", "");
        }
    }
}
