/*
 * Runs an Alipay PayTask for the order string on whatever thread calls run. The raw result string
 * is then sent to the activity's jsHandler as a message with what set to 1.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class WebViewAlipayPayRunnable implements Runnable {

    final WebViewPayOrderCallback callback;
    final String orderString;

    WebViewAlipayPayRunnable(WebViewPayOrderCallback callback, String orderString) {
        this.callback = callback;
        this.orderString = orderString;
    }

    @Override
    public void run() {
        PayTask alipay = new PayTask(callback.activity);
        String result = alipay.pay(orderString, true);

        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        callback.activity.jsHandler.sendMessage(msg);
    }
}
