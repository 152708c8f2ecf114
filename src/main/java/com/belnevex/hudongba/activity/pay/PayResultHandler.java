/*
 * Handles payment result messages whose what is 1 by matching status codes in the result string. A
 * 9000 status notifies both the voucher and web join paths, 6001 notifies neither, and any other
 * status notifies only the web join path.
 */
package com.belnevex.hudongba.activity.pay;

import android.os.Handler;
import android.os.Message;

class PayResultHandler extends Handler {
    final ChosePayMethodActivity activity;

    PayResultHandler(ChosePayMethodActivity choosePayMethodActivity) {
        this.activity = choosePayMethodActivity;
    }

    @Override // android.os.Handler
    public void handleMessage(Message message) {
        if (message.what != 1) {
            return;
        }
        if (((String) message.obj).contains("resultStatus={9000}")) {
            this.activity.notifyJoinVoucherPaySuccess();
        }
        if (!((String) message.obj).contains("resultStatus={6001}")) {
            this.activity.notifyWebJoinPaySuccess();
        }
    }
}
