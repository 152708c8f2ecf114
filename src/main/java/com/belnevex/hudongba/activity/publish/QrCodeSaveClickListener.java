/*
 * Opens a dialog showing a fixed QR image from the API image host and wires its save button to
 * QrCodeSaveListener.
 */
package com.belnevex.hudongba.activity.publish;

import android.view.View;

import app.api.config.ApiConfig;

import com.belnevex.hudongba.utils.DialogUtils;

/**
 * 打开营销顾问微信二维码弹窗的点击。
 */
class QrCodeSaveClickListener implements View.OnClickListener {

    final TemplatePartyActivity activity;

    QrCodeSaveClickListener(TemplatePartyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String imageUrl = ApiConfig.imageHost + "/static_v4/images/other/code-20211220-01.png";
        // The same URL goes to the dialog and to the save listener, so the saved file is the image
        // shown.
        DialogUtils.showWechatQrDialog(
                activity,
                "扫描添加营销顾问微信",
                "创建客服渠道活码，构建私域营销体系",
                imageUrl,
                "保存二维码",
                new QrCodeSaveListener(this, imageUrl)
        );
    }
}
