/*
 * Handles SmsPayManager's Alipay trade query. A successful reply is parsed as JSON, and its
 * orderString and returnUrl are stored on the manager before the manager is asked to pay. A data
 * error instead tells the manager's PayActionListener that the order is closed.
 */
package com.belnevex.hudongba.utils.pay;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

class AlipayOrderCallback extends ResultCallbackAdapter {
    final SmsPayManager manager;
    final String orderId;
    final String payType;

    AlipayOrderCallback(SmsPayManager manager, String orderId, String payType) {
        this.manager = manager;
        this.orderId = orderId;
        this.payType = payType;
    }

    @Override
    public void onComplete(Object obj) {
        // The reply body arrives as an Object and is taken as the JSON text that handleAlipayOrder
        // parses.
        handleAlipayOrder((String) obj);
    }

    @Override
    public void onDataError(ResultErrorEntity resultErrorEntity) {
        LogUtils.log(SmsPayManager.logTag, "onDataError" + HudongbaUtils.toJson(resultErrorEntity));
        if (manager.payActionListener != null) {
            manager.payActionListener.onOrderClosed(orderId);
        }
    }

    public void handleAlipayOrder(String resultString) {
        super.onComplete(resultString);
        LogUtils.log(SmsPayManager.logTag, "onComplete" + resultString);
        try {
            JSONObject dataObj = new JSONObject(resultString);

            // optString yields "" for a missing key, so a reply without orderString leaves
            // payWithAlipay an empty pay string rather than null.
            manager.orderString = dataObj.optString("orderString");
            manager.returnUrl = dataObj.optString("returnUrl");

            if (manager.orderIdListener != null) {
                manager.orderIdListener.onOrderId(orderId);
            }

            // The entity can be null because requestPayOrder creates this callback only for
            // payType "2", and the Alipay branch of handleSmsPayType reads orderString, not the
            // entity.
            manager.handleSmsPayType(null, payType);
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
