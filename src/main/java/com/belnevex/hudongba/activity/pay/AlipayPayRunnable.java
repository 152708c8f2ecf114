/*
 * Runs the blocking Alipay PayTask payment for a prepared order string on the thread that executes
 * this Runnable. It then passes the raw result string to the activity's handler as a message with
 * what set to 1.
 */
package com.belnevex.hudongba.activity.pay;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayPayRunnable implements Runnable {
    final ChosePayMethodActivity activity;
    final String orderInfo;

    AlipayPayRunnable(ChosePayMethodActivity choosePayMethodActivity, String orderInfo) {
        this.activity = choosePayMethodActivity;
        this.orderInfo = orderInfo;
    }

    @Override // java.lang.Runnable
    public void run() {
        String result = new PayTask(this.activity).pay(this.orderInfo, true);
        Message message = new Message();
        message.what = 1;
        message.obj = result;
        this.activity.handler.sendMessage(message);
    }
}
