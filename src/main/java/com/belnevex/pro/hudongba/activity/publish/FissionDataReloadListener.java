/*
 * Retries the overview loads from the LoadingLayout error view. It sets the layout to state 4 and,
 * when a user id is present, reloads both the promotion data and the chart.
 */
package com.belnevex.pro.hudongba.activity.publish;

import android.view.View;

import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.LoadingLayout;

// 裂变主推：数据统计页加载失败，点击重新加载数据
class FissionDataReloadListener implements LoadingLayout.OnReloadListener {

    final FissionDataOverviewActivity activity;

    FissionDataReloadListener(FissionDataOverviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReload(View v) {
        if (activity.loadingLayout != null) {
            activity.loadingLayout.setState(4);
        }
        // With a blank user id nothing is requested, and the layout stays in state 4.
        if (HudongbaUtils.isNotBlank(AppConfig.getUserId())) {
            activity.loadPromotion();
            activity.loadChartData();
        }
    }
}
