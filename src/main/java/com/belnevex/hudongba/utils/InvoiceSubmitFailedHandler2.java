/*
 * Handler that dismisses its dialog on any incoming message, skipping the dismissal when
 * DialogUtils reports the context unavailable. Its implicit no-argument Handler constructor binds
 * it to the creating thread's Looper.
 */
package com.belnevex.hudongba.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.belnevex.hudongba.view.InvoiceSubmitFailedDialog;

final class InvoiceSubmitFailedHandler2 extends Handler {
    final Context context;
    final InvoiceSubmitFailedDialog dialog;
    InvoiceSubmitFailedHandler2(Context context, InvoiceSubmitFailedDialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        if (DialogUtils.isContextUnavailable(context))
            return;
        dialog.dismiss();
    }
}
