/*
 * Reports the outcome of a subscribe or close request. On completion it logs the response and
 * shows a centered toast. The requested state given at construction picks the message: "1" shows
 * the subscribed text and any other value shows the closed text. Data errors are only logged.
 */
package com.belnevex.hudongba.activity.mine;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.LogUtils;
import com.belnevex.hudongba.utils.ToastUtils;

class SubscribeResultCallback extends ResultCallbackAdapter {
    final MessageSubscriptionActivity activity;
    /**
     * The requested state from the constructor. It must not be null, because handleSubscribeResult
     * calls equals on it.
     */
    final String state;

    SubscribeResultCallback(MessageSubscriptionActivity activity, String str) {
        this.activity = activity;
        state = str;
    }

    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onComplete(Object o) {
        handleSubscribeResult((String) o);
    }

    @Override
    public void onDataError(ResultErrorEntity resultErrorEntity) {
        LogUtils.log(MessageSubscriptionActivity.TAG, "onDataError-23" + HudongbaUtils.toJson(resultErrorEntity));
    }

    @Override
    public void onNetError(String str) {
    }

    public void handleSubscribeResult(String result) {
        // This calls the base adapter's onComplete directly, so this override is not re-entered.
        super.onComplete(result);
        LogUtils.log(MessageSubscriptionActivity.TAG, "onComplete-23" + result);
        // The message depends only on the requested state, not on the response body. A completed
        // request with state "0" shows the closed toast.
        if (state.equals("1")) {
            ToastUtils.showCenterToast(activity, "订阅成功");
        } else {
            ToastUtils.showCenterToast(activity, "订阅已关闭");
        }
    }
}
