/*
 * Click listener that saves activity.qrImageUrl as it stands at click time, so any later change to
 * that field is picked up.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;

class TicketCodeForProSaveCurrentClickListener implements View.OnClickListener {

    TicketCodeForProSaveCurrentClickListener(TicketCodeSettingForProActivity activity) {
        this.activity = activity;
    }

    private final TicketCodeSettingForProActivity activity;

    @Override
    public void onClick(View view) {
        activity.saveQrcode(activity.qrImageUrl);
    }
}
