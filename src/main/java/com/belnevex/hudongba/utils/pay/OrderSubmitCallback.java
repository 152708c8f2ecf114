/*
 * Receives the reply to SmsPayManager.createSmsOrder. A created trade closes the loading dialog
 * and starts requestPayOrder with the pay type and trade number from the reply. Errors close the
 * dialog and tell the user.
 */
package com.belnevex.hudongba.utils.pay;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.BadGatewayEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;

class OrderSubmitCallback extends ResultCallbackAdapter {

    final SmsPayManager manager;

    OrderSubmitCallback(SmsPayManager manager) {
        this.manager = manager;
    }

    @Override
    public void onComplete(Object obj) {
        // The reply object is cast to BadGatewayEntity, and its payType decides which trade query
        // requestPayOrder makes.
        handleOrderCreated((BadGatewayEntity) obj);
    }

    @Override
    public void onBeginConnect() {
        // The loading dialog is not back-cancelable while the request runs.
        manager.showLoading(false);
    }

    @Override
    public void onDataError(ResultErrorEntity resultErrorEntity) {
        manager.dismissLoading();
        DialogUtils.showErrorHintNew(manager.activity, resultErrorEntity, "我知道了");
    }

    @Override
    public void onNetError(String error) {
        manager.dismissLoading();
        HudongbaUtils.showToastByResId(manager.activity, R.string.send_error_later, 1);
    }

    public void handleOrderCreated(BadGatewayEntity obj) {
        manager.dismissLoading();
        manager.requestPayOrder(obj.payType, obj.tradeNum);
    }
}
