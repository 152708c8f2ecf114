/*
 * Click listener that passes one QR code string, fixed when the listener is built, to
 * TicketCodeSettingActivity.saveQrcode each time its view is clicked.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;

class ActivityCodeClickListener implements View.OnClickListener {

    ActivityCodeClickListener(TicketCodeSettingActivity activity, String qrcode) {
        this.activity = activity;
        this.code = qrcode;
    }

    private final TicketCodeSettingActivity activity;
    private final String code;

    @Override
    public void onClick(View view) {
        activity.saveQrcode(code);
    }
}
