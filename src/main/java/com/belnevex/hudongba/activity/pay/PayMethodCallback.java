/*
 * Callback for the payment parameter request. It shows the loading dialog when connecting and
 * dismisses it on every outcome. On success, it passes the partner, prepay, nonce, timestamp,
 * package and sign values to sendWxPayReq.
 */
package com.belnevex.hudongba.activity.pay;

import app.api.service.callback.ExtraDetailsListener;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;

class PayMethodCallback implements ExtraDetailsListener {
    final ChosePayMethodActivity activity;

    PayMethodCallback(ChosePayMethodActivity choosePayMethodActivity) {
        this.activity = choosePayMethodActivity;
    }

    @Override // app.api.service.callback.ExtraDetailsListener
    public void onExtraDetailsLoaded(String orderNum, String partnerId, String prepayId, String nonceStr, String timeStamp, String packageValue, String sign) {
        this.activity.dismissLoadingDialog();
        this.activity.sendWxPayReq(partnerId, prepayId, nonceStr, timeStamp, packageValue, sign);
    }

    @Override
    public void onBeginConnect() {
        this.activity.showLoadingDialog(false);
    }

    @Override
    public void onNetError(String message) {
        this.activity.dismissLoadingDialog();
        this.activity.showToast(R.string.send_error_later, 0);
    }

    @Override
    public void onDataError(ResultErrorEntity resultErrorEntity) {
        this.activity.dismissLoadingDialog();
        // Data errors show the server-supplied error text, unlike network errors, which use the
        // generic retry-later string.
        this.activity.showToast(resultErrorEntity.errorContext, 0);
    }
}
