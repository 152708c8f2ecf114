/*
 * Retry handler for the sign-up detail loading layout. It sets state 4 and calls loadDetail again,
 * but only when a user id is stored.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;

import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.LoadingLayout;

class SignUpDetailReloadListener implements LoadingLayout.OnReloadListener {
    final FissionSignUpDetailActivity activity;

    SignUpDetailReloadListener(FissionSignUpDetailActivity activityRef) {
        this.activity = activityRef;
    }

    @Override
    public void onReload(View v) {
        // The null check skips the state change when no layout is set, and the reload still goes
        // ahead.
        if (this.activity.loadingLayout != null) {
            this.activity.loadingLayout.setState(4);
        }
        if (HudongbaUtils.isNotBlank(AppConfig.getUserId())) {
            this.activity.loadDetail();
        }
    }
}
