/*
 * Button handler for the order-timeout dialog of CreateOrderCallback. It reads the manager and
 * order id from the callback that created it.
 */
package com.belnevex.hudongba.utils.pay;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final CreateOrderCallback owner;

    RetryClickListener(CreateOrderCallback createOrderCallback) {
        owner = createOrderCallback;
    }

    @Override
    public void onClick(View view) {
        //点击后关闭订单
        owner.manager.closeOrder(owner.orderId);
    }
}
