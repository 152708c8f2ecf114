/*
 * Handles payment result messages whose what is 1 by matching status codes in the result string. A
 * 9000 status notifies both the web join and voucher success paths and posts a pay_success event
 * on RxBus. A 6001 status triggers nothing, and any other status notifies only the web join path.
 */
package com.belnevex.hudongba.activity.pay;

import android.os.Handler;
import android.os.Message;

import com.belnevex.hudongba.utils.RxBus;

class ChosePayResultHandler extends Handler {
    final ChosePayMethodActivity activity;

    ChosePayResultHandler(ChosePayMethodActivity chosePayMethodActivity) {
        this.activity = chosePayMethodActivity;
    }

    @Override // android.os.Handler
    public void handleMessage(Message message) {
        if (message.what != 1) {
            return;
        }
        String result = (String) message.obj;
        if (result.contains("resultStatus={9000}")) {
            this.activity.notifyWebJoinPaySuccess();
            this.activity.notifyJoinVoucherPaySuccess();
            RxBus.getInstance().post("com.belnevex.hudongba.pay_success", "1");
        } else if (!result.contains("resultStatus={6001}")) {
            this.activity.notifyWebJoinPaySuccess();
        }
    }
}
