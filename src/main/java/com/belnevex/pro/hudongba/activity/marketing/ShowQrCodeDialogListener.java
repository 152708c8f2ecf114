/*
 * Opens a dialog that shows a fixed QR code image served from ApiConfig.imageHost. Its save button
 * uses a SaveQrCodeListener built with that same URL.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;

import app.api.config.ApiConfig;

import com.belnevex.hudongba.utils.DialogUtils;

class ShowQrCodeDialogListener implements View.OnClickListener {
    final TicketCodeSettingActivity activity;

    ShowQrCodeDialogListener(TicketCodeSettingActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String qrCode = ApiConfig.imageHost + "/static_v4/images/other/code-20211220-01.png";
        // The dialog's texts ask the user to scan the code and add a marketing adviser on WeChat.
        DialogUtils.showWechatQrDialog(activity, "扫描添加营销顾问微信", "创建客服渠道活码，构建私域营销体系", qrCode, "保存二维码", new SaveQrCodeListener(this, qrCode));
    }
}
