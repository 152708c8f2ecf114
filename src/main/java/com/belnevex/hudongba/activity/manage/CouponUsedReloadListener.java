/*
 * Retry handler for the coupon details loading layout. It sets the layout to state 4 when the
 * layout exists, and reloads the coupon only for a logged-in user.
 */
package com.belnevex.hudongba.activity.manage;

import android.view.View;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.LoadingLayout;

class CouponUsedReloadListener implements LoadingLayout.OnReloadListener {

    final CouponUsedDetailsActivity activity;

    CouponUsedReloadListener(CouponUsedDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReload(View v) {
        if (activity.loadingLayout != null) {
            activity.loadingLayout.setState(4);
        }

        if (HudongbaUtils.isLoggedIn()) {
            activity.loadCoupon();
        }
    }
}
