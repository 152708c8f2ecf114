/*
 * Receives the server reply to OrderPayManager.createOrder. The created order's URLs and Alipay
 * parameters are stored on the manager. While the order's end date is still ahead of the server
 * time, the order is paid through handlePayType. An expired order gets a dialog whose button
 * closes it, and errors dismiss the loading dialog and are shown to the user.
 */
package com.belnevex.hudongba.utils.pay;

import android.content.Context;
import android.view.View;

import app.api.service.result.entity.CreateOrderEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;

class CreateOrderCallback implements app.api.service.callback.CreateOrderCallback {
    final OrderPayManager manager;
    final String orderId;
    final String payType;

    CreateOrderCallback(OrderPayManager manager, String orderId, String payType) {
        this.manager = manager;
        this.orderId = orderId;
        this.payType = payType;
    }

    @Override
    public void onNetError(String error) {
        manager.dismissLoading();
        HudongbaUtils.showToast(manager.activity, "网络错误", 0);
    }

    @Override
    public void onDataError(ResultErrorEntity resultErrorEntity) {
        manager.dismissLoading();
        DialogUtils.showErrorHintNew(manager.activity, resultErrorEntity, "我知道了");
        // Only error code "150000" also closes the order on the server; any other code just shows
        // the error dialog.
        if (resultErrorEntity.errorCode.equals("150000")) {
            manager.closeOrder(orderId);
        }
    }

    @Override
    public void onOrderCreated(CreateOrderEntity orderEntity) {
        manager.successUrl = orderEntity.successUrl;
        manager.errorUrl = orderEntity.errorUrl;
        manager.aliRsa = orderEntity.aliRsa;
        manager.prePayParams = orderEntity.prestr;

        // The difference is taken between the reply's serverTime and orderEndDate. A difference of
        // exactly zero counts as expired and takes the else branch.
        if (HudongbaUtils.getTimeDiffMillis(orderEntity.serverTime, orderEntity.orderEndDate) >
                0) {
            // 订单仍在有效期内
            if (manager.orderIdListener != null) {
                manager.orderIdListener.onOrderId(orderId);
            }

            manager.handlePayType(payType, orderId);
        } else {
            manager.dismissLoading();
            // The button's RetryClickListener closes this callback's order when clicked.
            DialogUtils.showNoTitleLeftOneButtonDialog((Context) manager.activity, "订单已超时", "我知道了", (View
                    .OnClickListener) new RetryClickListener(this));
        }
    }

    @Override
    public void onComplete() {
        manager.showLoading(false);
    }
}
