/*
 * Retry handler for the loading layout of TicketCodeSettingActivity. It shows loading state 4 and,
 * only when a user id is set, reloads the ticket setting and then the other settings.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;

import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.LoadingLayout;

class TicketCodeReloadListener implements LoadingLayout.OnReloadListener {

    TicketCodeReloadListener(TicketCodeSettingActivity activity) {
        this.activity = activity;
    }

    private final TicketCodeSettingActivity activity;

    @Override
    public void onReload(View view) {
        //加载布局
        if (activity.loadingLayout != null)
            activity.loadingLayout.setState(4);
        //获取数据
        if (HudongbaUtils.isNotBlank(AppConfig.getUserId())) {
            // With no user id, nothing is requested and the layout stays in state 4.
            activity.loadTicketSetting();
            activity.loadSettings();
        }
    }
}
