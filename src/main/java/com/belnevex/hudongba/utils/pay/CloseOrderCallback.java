/*
 * Receives the result of OrderPayManager.closeOrder. onNetError passes the order id to the
 * manager's OrderSuccessListener, and the other callbacks leave the result unused.
 */
package com.belnevex.hudongba.utils.pay;

import app.api.service.callback.TextCancelCallback;
import app.api.service.result.entity.ResultErrorEntity;

class CloseOrderCallback implements TextCancelCallback {
    final OrderPayManager manager;
    final String orderId;

    CloseOrderCallback(OrderPayManager manager, String orderId) {
        this.manager = manager;
        this.orderId = orderId;
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onDataError(ResultErrorEntity resultErrorEntity) {

    }

    @Override
    public void onNetError(String error) {
        // The listener is optional; with none set, the network error is dropped.
        if (manager.orderSuccessListener != null) {
            manager.orderSuccessListener.closeOrderSuccess(orderId);
        }
    }

    @Override
    public void onTextChanged(String text) {
    }
}
