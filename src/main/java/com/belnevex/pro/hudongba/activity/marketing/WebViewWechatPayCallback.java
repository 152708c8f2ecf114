/*
 * Starts a WeChat payment for WebViewActivity from the payment parameters in the JSON reply and
 * hands them to activity.wechatChecker.pay. Data errors are only logged and network errors are
 * ignored, so no payment starts in either case.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

class WebViewWechatPayCallback extends ResultCallbackAdapter {

    WebViewWechatPayCallback(WebViewActivity activity) {
        this.activity = activity;
    }

    final WebViewActivity activity;

    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onComplete(Object object) {
        String jsonResult = (String) object;
        startWechatPay(jsonResult);
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        LogUtils.log(WebViewActivity.TAG, "onDataError" + HudongbaUtils.toJson(errorEntity));
    }

    @Override
    public void onNetError(String msg) {
    }

    public void startWechatPay(String jsonResult) {
        super.onComplete(jsonResult);
        LogUtils.log(WebViewActivity.TAG, "onComplete" + jsonResult);
        try {
            JSONObject object = new JSONObject(jsonResult);
            String appId = object.optString("appid");
            String sign = object.optString("sign");
            // prepayId1 takes the "partnerid" key and prepayId2 takes the "prepayid" key. pay
            // receives them as its third and fourth arguments, ahead of package, noncestr and
            // timestamp.
            String prepayId1 = object.optString("partnerid");
            String prepayId2 = object.optString("prepayid");
            String packageValue = object.optString("package");
            String nonceStr = object.optString("noncestr");
            String times = object.optString("timestamp");
            // returnUrl is stored in activity.extra before pay is called. A parse failure leaves
            // both extra and the payment untouched.
            activity.extra = object.optString("returnUrl");
            activity.wechatChecker.pay(appId, sign, prepayId1, prepayId2, packageValue, nonceStr, times);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
