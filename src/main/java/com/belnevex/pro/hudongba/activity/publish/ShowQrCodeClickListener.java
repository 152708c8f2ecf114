/*
 * On click, opens a dialog that shows a fixed QR image from ApiConfig.imageHost, with a title, a
 * subtitle and a save button. The button's SaveQrCodeClickListener saves the same URL that the
 * dialog shows.
 */
package com.belnevex.pro.hudongba.activity.publish;

import android.view.View;

import app.api.config.ApiConfig;

import com.belnevex.hudongba.utils.DialogUtils;

class ShowQrCodeClickListener implements View.OnClickListener {
    final ShopInfoActivity activity;

    ShowQrCodeClickListener(ShopInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String qrCodeUrl = ApiConfig.imageHost + "/static_v4/images/other/code-20211220-01.png";
        DialogUtils.showWechatQrDialog(
                activity.activity,
                "扫描添加营销顾问微信",
                "创建客服渠道活码，构建私域营销体系",
                qrCodeUrl,
                "保存二维码",
                new SaveQrCodeClickListener(this, qrCodeUrl));
    }
}
