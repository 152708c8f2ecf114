/*
 * Parses the SMS payment response and posts its smsPaySuccess value to the pay page's handler as
 * message 100, which PaySuccessHandler turns into the closing result.
 */
package com.belnevex.hudongba.activity.pay;

import android.os.Message;

import app.api.service.request.HttpRequests;

import com.lzy.okgo.model.Response;

import org.json.JSONObject;

class SmsPayCallback implements HttpRequests.ResponseListener<String> {
    final PayWebPageActivity activity;

    SmsPayCallback(PayWebPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(Response<String> response) {
        try {
            // A body that is not JSON, or has no smsPaySuccess key, throws JSONException. It is
            // caught below, so no message is sent and the page stays open.
            String smsPaySuccess = new JSONObject(response.body()).getString("smsPaySuccess");
            Message msg = this.activity.messageHandler.obtainMessage(100);
            msg.obj = smsPaySuccess;
            this.activity.messageHandler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Response<String> response) {
    }
}
