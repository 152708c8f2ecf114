/*
 * Takes a response for MessageSubscriptionActivity and stores its "qrcodeUrl" field in the
 * activity's wechatId. onComplete casts the raw result to String and hands it to
 * handleQrCodeResponse. Data errors are logged as JSON, and network errors are ignored.
 */
package com.belnevex.hudongba.activity.mine;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

class QrCodeUrlCallback extends ResultCallbackAdapter {
    final MessageSubscriptionActivity activity;

    QrCodeUrlCallback(MessageSubscriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onComplete(Object o) {
        handleQrCodeResponse((String) o);
    }

    @Override
    public void onDataError(ResultErrorEntity resultErrorEntity) {
        LogUtils.log(MessageSubscriptionActivity.TAG, "onDataError-11" + HudongbaUtils.toJson(resultErrorEntity));
    }

    @Override
    public void onNetError(String str) {
    }

    public void handleQrCodeResponse(String str) {
        // The super call runs the base adapter's onComplete, not this class's override, so it does
        // not loop back into handleQrCodeResponse.
        super.onComplete(str);
        LogUtils.log(MessageSubscriptionActivity.TAG, "onComplete-11" + str);
        if (HudongbaUtils.isNotBlank(str)) {
            try {
                // optString gives a default value when the key is absent, so wechatId is still
                // overwritten. A body that is not valid JSON leaves wechatId unchanged and only
                // prints the stack trace.
                activity.wechatId = new JSONObject(str).optString("qrcodeUrl");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
