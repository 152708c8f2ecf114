/*
 * When clicked, saves the QR image at qrUrl through the ShopInfoActivity held by the parent
 * ShowQrCodeClickListener.
 */
package com.belnevex.pro.hudongba.activity.publish;

import android.view.View;

class SaveQrCodeClickListener implements View.OnClickListener {
    final ShowQrCodeClickListener parent;
    final String qrUrl;

    SaveQrCodeClickListener(ShowQrCodeClickListener parent, String qrUrl) {
        this.parent = parent;
        this.qrUrl = qrUrl;
    }

    @Override
    public void onClick(View view) {
        parent.activity.saveImage(qrUrl);
    }
}
