/*
 * Builds a 400 by 400 QR code bitmap of the channel link and saves it to the device gallery with
 * no preview.
 */
package com.belnevex.hudongba.activity.manage.filter;

import android.graphics.Bitmap;
import android.view.View;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.pro.hudongba.utils.QrCodeGenerator;

/**
 * 二维码点击监听器
 */
class QrCodeClickListener2 implements View.OnClickListener {
    final ChannelDetailCallback owner;

    QrCodeClickListener2(ChannelDetailCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The app link is encoded when it is not blank, otherwise the plain channel link.
        Bitmap bitmap = HudongbaUtils.isNotBlank(owner.channel.getAppChannelUrl()) ?
                QrCodeGenerator.createQrCode(owner.channel.getAppChannelUrl(), 400, 400, null) :
                QrCodeGenerator.createQrCode(owner.channel.getChannelUrl(), 400, 400, null);
        HudongbaUtils.saveBitmapToGallery(owner.owner.context, bitmap);
    }
}
