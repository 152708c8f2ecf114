/*
 * Click listener that passes a URL, fixed when the listener is built, to
 * TicketCodeSettingForProActivity.saveQrcode on each click.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;

class TicketCodeForProSaveUrlClickListener implements View.OnClickListener {

    private final TicketCodeSettingForProActivity activity;
    private final String url;

    TicketCodeForProSaveUrlClickListener(TicketCodeSettingForProActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        activity.saveQrcode(url);
    }
}
