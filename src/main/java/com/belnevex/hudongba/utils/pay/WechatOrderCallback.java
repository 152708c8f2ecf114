/*
 * Handles SmsPayManager's WeChat trade query. A successful reply is parsed as JSON into the fields
 * of a BuySmsNewEntity, its returnUrl is kept on the manager, and the entity goes to
 * handleSmsPayType to send the WeChat request. A data error instead tells the manager's
 * PayActionListener that the order is closed.
 */
package com.belnevex.hudongba.utils.pay;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.BuySmsNewEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

class WechatOrderCallback extends ResultCallbackAdapter {
    final SmsPayManager manager;
    final String orderId;
    final String payType;

    WechatOrderCallback(SmsPayManager manager, String orderId, String payType) {
        this.manager = manager;
        this.orderId = orderId;
        this.payType = payType;
    }

    @Override
    public void onComplete(Object obj) {
        // The reply body is taken as the JSON text to parse.
        handleWechatOrder((String) obj);
    }

    @Override
    public void onDataError(ResultErrorEntity resultErrorEntity) {
        LogUtils.log(SmsPayManager.logTag, "onDataError" + HudongbaUtils.toJson(resultErrorEntity));
        if (manager.payActionListener != null) {
            manager.payActionListener.onOrderClosed(orderId);
        }
    }

    public void handleWechatOrder(String resultString) {
        super.onComplete(resultString);
        LogUtils.log(SmsPayManager.logTag, "onComplete" + resultString);
        try {
            JSONObject resultObj = new JSONObject(resultString);
            // optString gives "" for any missing key, so an incomplete reply still yields an
            // entity with empty fields.
            String appid = resultObj.optString("appid");
            String sign = resultObj.optString("sign");
            String partnerid = resultObj.optString("partnerid");
            String prepayid = resultObj.optString("prepayid");
            // The reply's "package" value becomes packageSign, which sendWechatRequest puts into
            // PayReq.packageValue.
            String packageSign = resultObj.optString("package");
            String noncestr = resultObj.optString("noncestr");
            String timestamp = resultObj.optString("timestamp");
            manager.returnUrl = resultObj.optString("returnUrl");

            BuySmsNewEntity buySmsEntity = new BuySmsNewEntity();
            buySmsEntity.sign = sign;
            buySmsEntity.partnerid = partnerid;
            buySmsEntity.prepayid = prepayid;
            buySmsEntity.packageSign = packageSign;
            buySmsEntity.noncestr = noncestr;
            buySmsEntity.timestamp = timestamp;

            if (manager.orderIdListener != null) {
                manager.orderIdListener.onOrderId(orderId);
            }

            // payType is whatever requestPayOrder received other than "2"; only "1" sends a WeChat
            // payment.
            manager.handleSmsPayType(buySmsEntity, payType);

        } catch (JSONException e) {
            // A malformed reply is only printed, and no listener is told.
            e.printStackTrace();
        }

    }

    @Override
    public void onBeginConnect() {

    }

    @Override
    public void onNetError(String error) {

    }
}
