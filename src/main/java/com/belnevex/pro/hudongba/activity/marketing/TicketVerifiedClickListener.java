/*
 * Confirm handler for the write-off success dialog. It closes the dialog and sends the
 * isWriteOff.action broadcast through the activity, so receivers registered for that action can
 * refresh.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.content.Intent;
import android.view.View;

import com.belnevex.pro.hudongba.utils.DialogHelper;

class TicketVerifiedClickListener implements View.OnClickListener {
    final TicketVerifyCallback ticketVerifyTask;

    TicketVerifiedClickListener(TicketVerifyCallback ticketVerifyTaskRef) {
        this.ticketVerifyTask = ticketVerifyTaskRef;
    }

    @Override
    public void onClick(View v) {
        DialogHelper.dismissDialog();
        Intent intent = new Intent("isWriteOff.action");
        ticketVerifyTask.activity.sendBroadcast(intent);
    }
}
