/*
 * Shows a dialog with a fixed QR image whose URL is built from ApiConfig.imageHost plus a static
 * path. The dialog's save button hands that same URL to a QrSaveClickListener.
 */
package com.belnevex.hudongba.activity.manage.filter;

import android.view.View;

import app.api.config.ApiConfig;

import com.belnevex.hudongba.utils.DialogUtils;

class QrCodeClickListener implements View.OnClickListener {

    final PartyEditFragment fragment;

    QrCodeClickListener(PartyEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String qrCodeUrl = ApiConfig.imageHost + "/static_v4/images/other/code-20211220-01.png";
        // The save listener reaches the fragment through this listener's fragment field.
        DialogUtils.showWechatQrDialog(fragment.getActivity(),
                "扫描添加营销顾问微信",
                "创建客服渠道活码，构建私域营销体系",
                qrCodeUrl,
                "保存二维码",
                new QrSaveClickListener(this, qrCodeUrl));
    }
}
