/*
 * Retry handler for the loading layout. It switches the layout to state 4 and reloads page 1 with
 * default filters, but only when a non-blank user id is set.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;

import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.LoadingLayout;

class ReloadClickListener2 implements LoadingLayout.OnReloadListener {
    final LuckDrawDataActivity activity;

    ReloadClickListener2(LuckDrawDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReload(View view) {
        // 请求接口加载
        if (activity.loadingLayout != null) {
            activity.loadingLayout.setState(4);
        }

        // Without a user id, the layout stays in state 4 and no request is sent.
        if (HudongbaUtils.isNotBlank(AppConfig.getUserId())) {
            activity.loadData(activity.promotionId, 1, "-1", "","");
        }

    }
}
