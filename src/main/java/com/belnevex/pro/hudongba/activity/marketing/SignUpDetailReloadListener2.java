/*
 * Retry action of the detail screen's loading layout. It sets state 4 on the layout if the layout
 * exists and, only when a user id is set, calls loadDetail again.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;

import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.LoadingLayout;

class SignUpDetailReloadListener2 implements LoadingLayout.OnReloadListener {
    final SignUpDetailActivity activity;

    SignUpDetailReloadListener2(SignUpDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReload(View v) {
        //加载错误后的点击重新加载
        if (activity.loadingLayout != null) {
            activity.loadingLayout.setState(4);
        }

        // 用户ID不为空时重新加载详情
        if (HudongbaUtils.isNotBlank(AppConfig.getUserId())) {
            activity.loadDetail();
        }
    }
}
