/*
 * Handles the retry tap on the coupon screen's loading layout by showing state 4 and restarting
 * from page 1 through loadPage.
 */
package com.belnevex.hudongba.activity.mine;

import android.view.View;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.LoadingLayout;

class CouponReloadListener implements LoadingLayout.OnReloadListener {
    final ChooseCouponActivity activity;

    CouponReloadListener(ChooseCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReload(View v) {
        //点击重新加载
        if (activity.loadingLayout != null)
            activity.loadingLayout.setState(4);
        // When no user is logged in, no request is made and the layout stays in state 4.
        if (HudongbaUtils.isLoggedIn()) {
            activity.pageNo = 1;
            activity.loadPage(activity.pageNo);
        }
    }
}
