/*
 * On click, records a tracking event and opens a WeChat QR dialog showing a fixed image from
 * ApiConfig.imageHost. The dialog's save button gets a TicketCodeForProSaveQrClickListener, which
 * saves that same image URL.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;

import app.api.config.ApiConfig;

import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;

class TicketCodeForProQrDialogClickListener implements View.OnClickListener {

    /**
     * Package-visible so that the save listener it creates can reach the activity.
     */
    final TicketCodeSettingForProActivity activity;

    TicketCodeForProQrDialogClickListener(TicketCodeSettingForProActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        HudongbaUtils.trackEvent("引流活码页面活码容量弹窗-【立即升级】点击量");

        String codeUrl = ApiConfig.imageHost + "/static_v4/images/other/code-20211220-01.png";
        DialogUtils.showWechatQrDialog(activity, "扫描添加营销顾问微信", "创建客服渠道活码，构建私域营销体系", codeUrl, "保存二维码",
                new TicketCodeForProSaveQrClickListener(this, codeUrl));
    }
}
