/*
 * Retry handler for the loading layout of TicketCodeSettingForProActivity. It shows loading state
 * 4 and, only when a user id is set, reloads the activity info and then the code settings.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;

import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.LoadingLayout;

class TicketCodeForProReloadListener implements LoadingLayout.OnReloadListener {

    TicketCodeForProReloadListener(TicketCodeSettingForProActivity activity) {
        this.activity = activity;
    }

    private final TicketCodeSettingForProActivity activity;

    @Override
    public void onReload(View view) {
        //加载布局
        if (activity.loadingLayout != null)
            activity.loadingLayout.setState(4);
        //获取数据
        if (HudongbaUtils.isNotBlank(AppConfig.getUserId())) {
            // With no user id, no request is made and the layout stays in state 4.
            activity.loadActivityInfo();
            activity.refreshCodeSetting();
        }
    }
}
