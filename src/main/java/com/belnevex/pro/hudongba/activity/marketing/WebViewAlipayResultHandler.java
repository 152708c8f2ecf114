/*
 * Receives the Alipay result posted by WebViewAlipayPayRunnable and, when the payment succeeds,
 * reports it to the web page through callJs.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.pro.hudongba.utils.PayResult;

class WebViewAlipayResultHandler extends Handler {

    private final WebViewActivity activity;

    WebViewAlipayResultHandler(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                PayResult payResult = new PayResult((String) msg.obj);
                payResult.getResultInfo();
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    // On status "9000", type is set to "coverPage" and ProJsForApp.getData is
                    // called with that type and the URL-encoded activity.extra, which holds the
                    // stored returnUrl. Any other status, and any other message code, is ignored.
                    activity.type = "coverPage";
                    activity.callJs("javascript:ProJsForApp.getData(\"" + activity.type + "\",'" +
                            HudongbaUtils.urlEncode(activity.extra) + "');");
                }
                break;
            }
            default:
                break;
        }
    }
};
