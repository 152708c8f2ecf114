/*
 * Retry action of the sign-up list's loading layout. It switches the layout to state 4 when the
 * layout exists and, only when a user id is set, reloads page 1 with filter -1 and no keyword.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;

import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.LoadingLayout;

class SignUpDataReloadListener implements LoadingLayout.OnReloadListener {
    final SignUpDataActivity activity;

    SignUpDataReloadListener(SignUpDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReload(View v) {
        //加载错误后的点击重新加载
        if (activity.loadingLayout != null) {
            activity.loadingLayout.setState(4);
        }

        // 用户ID不为空时重新加载
        if (HudongbaUtils.isNotBlank(AppConfig.getUserId())) {
            activity.loadData(activity.promotionId, 1, "-1", "");
        }
    }
}
