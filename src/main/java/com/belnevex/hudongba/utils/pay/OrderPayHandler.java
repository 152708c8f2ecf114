/*
 * Turns the Alipay result posted by AlipayPayTask into calls on OrderPayManager's
 * PayResultListener, on the thread the handler belongs to. It then drops the manager's pay-result
 * subscription.
 */
package com.belnevex.hudongba.utils.pay;

import android.os.Handler;
import android.os.Message;

import com.belnevex.hudongba.utils.RxBus;

class OrderPayHandler extends Handler {
    final OrderPayManager manager;

    OrderPayHandler(OrderPayManager paymanager) {
        manager = paymanager;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Message 1 is the one AlipayPayTask sends; any other what value is ignored.
            case 1: {
                // 支付宝返回此次支付结果
                String payResult = (String) msg.obj;
                // The status is matched by substring. Any result without 9000 or 6001 in that
                // form, an empty string included, is reported as an error. "2" marks Alipay, as in
                // handlePayType.
                if (payResult.contains("resultStatus={9000}")) {
                    if (manager.payResultListener != null)
                        manager.payResultListener.onPaySuccess("2");
                } else if (payResult.contains("resultStatus={6001}")) {
                    if (manager.payResultListener != null)
                        manager.payResultListener.onPayCancel("2");
                } else {
                    if (manager.payResultListener != null)
                        manager.payResultListener.onPayError("2");
                }
                // Leaves the pay channel only after the listener has been told the result.
                RxBus.getInstance().unregister("ConstantS.rxjava.gopay", manager.intentObservable);

                break;
            }
            default:
                break;
        }
    }
}
