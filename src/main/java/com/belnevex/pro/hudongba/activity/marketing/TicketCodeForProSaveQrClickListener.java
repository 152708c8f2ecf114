/*
 * Save button handler for the QR dialog. It reaches the activity through the dialog listener that
 * created it and saves the image URL handed in at construction.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;

class TicketCodeForProSaveQrClickListener implements View.OnClickListener {

    private final TicketCodeForProQrDialogClickListener listener;
    private final String codeUrl;

    TicketCodeForProSaveQrClickListener(TicketCodeForProQrDialogClickListener owner, String url) {
        this.listener = owner;
        this.codeUrl = url;
    }

    @Override
    public void onClick(View v) {
        listener.activity.saveQrcode(codeUrl);
    }
}
