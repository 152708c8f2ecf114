/*
 * Click listener that saves the QR code at a URL captured when the listener is built, passing it
 * to the activity's saveQrcode.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;

class SaveUrlClickListener implements View.OnClickListener {
    final TicketCodeSettingActivity activity;
    final String url;

    SaveUrlClickListener(TicketCodeSettingActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        this.activity.saveQrcode(url);
    }
}
