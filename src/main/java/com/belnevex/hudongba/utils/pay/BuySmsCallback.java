/*
 * Receives the server reply to OrderPayManager.submitOrder. It copies the returned URLs and Alipay
 * parameters into the manager and then hands the entity to handleOrderPayType. Errors dismiss the
 * loading dialog and show a toast.
 */
package com.belnevex.hudongba.utils.pay;

import app.api.service.result.entity.BuySmsEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.HudongbaUtils;

class BuySmsCallback implements app.api.service.callback.BuySmsCallback {
    final OrderPayManager manager;
    final String orderId;

    BuySmsCallback(OrderPayManager manager, String orderId) {
        this.manager = manager;
        this.orderId = orderId;
    }

    @Override
    public void onComplete() {
        manager.showLoading(false);
    }

    @Override
    public void onBuySms(BuySmsEntity entity) {
        manager.successUrl = entity.successUrl;
        manager.errorUrl = entity.errorUrl;
        // payWithAlipay later joins prePayParams and aliRsa into the signed pay string, so both
        // must be stored before handleOrderPayType runs.
        manager.aliRsa = entity.aliRsa;
        manager.prePayParams = entity.prestr;
        // handleOrderPayType acts only when this second argument is "1" or "2".
        manager.handleOrderPayType(entity, orderId);
    }

    @Override
    public void onDataError(ResultErrorEntity resultErrorEntity) {
        manager.dismissLoading();
        HudongbaUtils.showToast(manager.activity, resultErrorEntity.errorContext, 1);
    }

    @Override
    public void onNetError(String error) {
        manager.dismissLoading();
        HudongbaUtils.showToastByResId(manager.activity, R.string.send_error_later, 1);
    }
}
