/*
 * Starts an Alipay payment from the pay-order reply of WebViewActivity. The reply's orderString
 * goes to a WebViewAlipayPayRunnable on a new thread, and its result reaches the activity's
 * jsHandler. Data errors are only logged and network errors are ignored.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

class WebViewPayOrderCallback extends ResultCallbackAdapter {

    WebViewPayOrderCallback(WebViewActivity activity) {
        this.activity = activity;
    }

    final WebViewActivity activity;

    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onComplete(Object object) {
        String jsonResult = (String) object;
        startAlipayPay(jsonResult);
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        LogUtils.log(WebViewActivity.TAG, "onDataError" + HudongbaUtils.toJson(errorEntity));
    }

    @Override
    public void onNetError(String msg) {
    }

    public void startAlipayPay(String jsonResult) {
        super.onComplete(jsonResult);
        LogUtils.log(WebViewActivity.TAG, "onComplete" + jsonResult);
        try {
            JSONObject object = new JSONObject(jsonResult);
            String orderString = object.optString("orderString");
            // returnUrl is stored in activity.extra before the payment starts, because the result
            // handler sends extra to the page when the payment succeeds.
            activity.extra = object.optString("returnUrl");
            WebViewAlipayPayRunnable payRunnable = new WebViewAlipayPayRunnable(this, orderString);
            // A new thread is started for each reply, so the pay call runs apart from this
            // callback and its outcome comes back through the handler message.
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
