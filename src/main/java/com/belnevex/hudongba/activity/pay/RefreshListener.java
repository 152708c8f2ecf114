/*
 * Countdown callback for the pay method screen. When called, it marks the order as timed out,
 * switches the screen to its overtime state and re-requests the order status, passing false.
 */
package com.belnevex.hudongba.activity.pay;

import com.belnevex.hudongba.utils.CountDownHelper.CountDownCallback;

class RefreshListener implements CountDownCallback {
    final ChosePayMethodActivity activity;

    RefreshListener(ChosePayMethodActivity chosePayMethodActivity) {
        this.activity = chosePayMethodActivity;
    }

    @Override // com.belnevex.hudongba.utils.CountDownHelper.CountDownCallback
    public void requestNewData() {
        this.activity.overTimeState = true;
        this.activity.showOverTimeState();
        this.activity.requestOrderStatus(false);
    }
}
