/*
 * Runs Alipay's blocking pay call off the main thread for OrderPayManager and posts the raw result
 * string as message 1 to the manager's handler, where OrderPayHandler turns it into a listener
 * callback.
 */
package com.belnevex.hudongba.utils.pay;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayPayTask implements Runnable {
    final OrderPayManager manager;
    final String payInfo;

    AlipayPayTask(OrderPayManager paymanager, String payInfo) {
        manager = paymanager;
        this.payInfo = payInfo;
    }

    @Override
    public void run() {
        PayTask alipay = new PayTask(manager.activity);
        // 调用支付接口
        String result = alipay.pay(payInfo, true);

        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        manager.handler.sendMessage(msg);
    }
}
