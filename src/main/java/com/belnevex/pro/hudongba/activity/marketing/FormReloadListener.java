/*
 * Retry handler for the form list's loading layout. It sets loading state 4 and reloads page 1
 * with no keyword.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;

import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.LoadingLayout;

class FormReloadListener implements LoadingLayout.OnReloadListener {
    final FormDataActivity activity;

    FormReloadListener(FormDataActivity activityRef) {
        this.activity = activityRef;
    }

    @Override
    public void onReload(View v) {
        if (this.activity.loadingLayout != null) {
            this.activity.loadingLayout.setState(4);
        }
        // With no stored user id, the layout stays in state 4 and no request is sent.
        if (HudongbaUtils.isNotBlank(AppConfig.getUserId())) {
            this.activity.loadData(this.activity.promotionId, 1, "-1", "", "");
        }
    }
}
