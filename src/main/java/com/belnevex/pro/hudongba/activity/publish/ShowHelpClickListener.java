/*
 * Click handler that logs a fixed tracking event and then opens the VIP guide through the
 * activity's showVipGuide.
 */
package com.belnevex.pro.hudongba.activity.publish;

import android.view.View;

import com.belnevex.hudongba.utils.HudongbaUtils;

/**
 * 立即升级，查看帮助，弹出VIP权益说明
 */
class ShowHelpClickListener implements View.OnClickListener {

    /**
     * 外部模块的实例
     */
    final CreationGroupPartyActivity activity;

    ShowHelpClickListener(CreationGroupPartyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        HudongbaUtils.trackEvent("app_fbpt_type_wenhao_ljsj");
        activity.showVipGuide();
    }
}
