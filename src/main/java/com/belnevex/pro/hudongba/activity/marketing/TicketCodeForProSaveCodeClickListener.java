/*
 * Click listener that saves one code string, fixed when the listener is built, through
 * TicketCodeSettingForProActivity.saveQrcode.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;

class TicketCodeForProSaveCodeClickListener implements View.OnClickListener {

    private final TicketCodeSettingForProActivity activity;
    private final String code;

    TicketCodeForProSaveCodeClickListener(TicketCodeSettingForProActivity activity, String code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        activity.saveQrcode(code);
    }
}
