/*
 * Receives the WeChat prepay details that OrderPayManager.checkWechat queries and passes them to
 * sendWechatPay. Network and data errors instead dismiss the loading dialog and show a message.
 */
package com.belnevex.hudongba.utils.pay;

import app.api.service.callback.ExtraDetailsListener;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;

class PrepayCallback implements ExtraDetailsListener {
    final OrderPayManager manager;

    PrepayCallback(OrderPayManager manager) {
        this.manager = manager;
    }

    @Override
    public void onBeginConnect() {

    }

    @Override
    public void onNetError(String s) {
        manager.dismissLoading();
        HudongbaUtils.showToastByResId(manager.activity, R.string.send_error_later, 0);
    }

    @Override
    public void onDataError(ResultErrorEntity resultErrorEntity) {
        manager.dismissLoading();
        DialogUtils.showErrorHintNew(manager.activity, resultErrorEntity, "我知道了");
    }

    @Override
    public void onExtraDetailsLoaded(String s, String sign, String timestamp, String partnerId,
                                     String nonceStr, String prepayId, String packageValue) {

        // The first string parameter is not passed on. sendWechatPay also dismisses the loading
        // dialog, so success and both error callbacks end it.
        manager.sendWechatPay(sign, timestamp, partnerId, nonceStr,
                prepayId, packageValue);
    }
}
