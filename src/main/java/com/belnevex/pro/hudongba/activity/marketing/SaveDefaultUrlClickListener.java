/*
 * Click listener that saves the activity's qrcodeUrl through saveQrcode. The field is read at
 * click time, not when the listener is built.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;

class SaveDefaultUrlClickListener implements View.OnClickListener {
    final TicketCodeSettingActivity activity;

    SaveDefaultUrlClickListener(TicketCodeSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.saveQrcode(this.activity.qrcodeUrl);
    }
}
