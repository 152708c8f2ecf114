/*
 * QR action in the share dialog. It builds a 400 by 400 QR bitmap for the app channel URL, or for
 * the plain channel URL when that is blank, and saves it to the gallery.
 */
package com.belnevex.hudongba.activity.manage;

import android.graphics.Bitmap;
import android.view.View;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.pro.hudongba.utils.QrCodeGenerator;

class QrCodeClickListener implements View.OnClickListener {
    final ShareCallback parent;

    QrCodeClickListener(ShareCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        Bitmap qrCode;
        // This uses the same URL choice as the copy action, so the copied link and the saved code
        // point to the same address.
        if (HudongbaUtils.isNotBlank(parent.activity.appChannelUrl)) {
            qrCode = QrCodeGenerator.createQrCode(parent.activity.appChannelUrl,
                    400, 400, null);
        } else {
            qrCode = QrCodeGenerator.createQrCode(parent.activity.channelUrl, 400, 400,
                    null);
        }
        HudongbaUtils.saveBitmapToGallery(parent.activity, qrCode);
    }
}
