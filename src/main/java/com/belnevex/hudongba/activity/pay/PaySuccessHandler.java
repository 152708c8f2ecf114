/*
 * Handles the message that SmsPayCallback sends after an SMS purchase. It returns an intent for
 * the SMS recharge page with result code 30030 and then finishes the pay page with its animation.
 */
package com.belnevex.hudongba.activity.pay;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import app.api.config.ApiConfig;

import com.belnevex.hudongba.activity.details.WebDetailsActivity;

class PaySuccessHandler extends Handler {
    final PayWebPageActivity activity;

    PaySuccessHandler(PayWebPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Messages with any other what value are ignored.
        if (msg.what == 100) {
            // obj must be a String; SmsPayCallback sends the smsPaySuccess value here.
            String type = (String) msg.obj;
            Intent intent = new Intent(this.activity, WebDetailsActivity.class);
            intent.putExtra("paySuccess", type);
            // The page URL is built from ApiConfig.wwwRealm plus the recharge path.
            intent.putExtra("url", ApiConfig.wwwRealm + "/sms/smsRecharge");
            intent.putExtra("from", "SMSBuy");
            this.activity.setResult(30030, intent);
            this.activity.finishWithAnimation();
        }
    }
}
