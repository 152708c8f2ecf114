/*
 * Button of the check-success dialog: it closes the dialog, sends the "isWriteOff.action"
 * broadcast so that registered receivers can react, and finishes WriteOffDetailActivity.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.content.Intent;
import android.view.View;

import com.belnevex.pro.hudongba.utils.DialogHelper;

class TicketSuccessListener implements View.OnClickListener {
    final TicketCheckingCallback parent;

    TicketSuccessListener(TicketCheckingCallback parent2) {
        this.parent = parent2;
    }

    @Override
    public void onClick(View v) {
        DialogHelper.dismissDialog();
        Intent intent1 = new Intent("isWriteOff.action");
        parent.activity.sendBroadcast(intent1);
        parent.activity.finish();
    }
}
