/*
 * Saves a QR code URL that is fixed at construction, reaching saveQrcode through the owning dialog
 * listener's activity field.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;

class SaveQrCodeListener implements View.OnClickListener {
    final ShowQrCodeDialogListener owner;
    final String url;

    SaveQrCodeListener(ShowQrCodeDialogListener activity, String url) {
        owner = activity;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        owner.activity.saveQrcode(url);
    }
}
