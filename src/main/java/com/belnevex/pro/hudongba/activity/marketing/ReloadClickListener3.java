/*
 * Handles the reload action on the sign-up list's loading layout. It puts the layout into state 4
 * and restarts the list from page 1, but only when a user id is stored.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;

import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.LoadingLayout;

class ReloadClickListener3 implements LoadingLayout.OnReloadListener {
    final SignUpMsgDetailsActivity activity;

    ReloadClickListener3(SignUpMsgDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReload(View v) {
        if (this.activity.loadingLayout != null) {
            this.activity.loadingLayout.setState(4);
        }
        // Without a user id, the layout stays in state 4 and no request is sent.
        if (HudongbaUtils.isNotBlank(AppConfig.getUserId())) {
            this.activity.pageIndex = 1;
            this.activity.requestSignUpList();
        }
    }
}
