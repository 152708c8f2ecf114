/*
 * Handles the response to a collect request made by WebViewActivity. On success it logs the
 * payload, shows a toast and switches the collect icon to "1". Data errors are only logged and
 * network errors are ignored.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.LogUtils;
import com.belnevex.hudongba.utils.ToastUtils;

/**
 * Handles the collect API response.
 */
class CollectCallback extends ResultCallbackAdapter {
    private final WebViewActivity activity;

    CollectCallback(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onComplete(Object result) {
        // The result is cast to String, so the request must deliver its payload as a string.
        handleCollectSuccess((String) result);
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        LogUtils.log(WebViewActivity.TAG, "onDataError收藏" + HudongbaUtils.toJson(error));
    }

    @Override
    public void onNetError(String errCode) {
    }

    public void handleCollectSuccess(String data) {
        super.onComplete(data);
        LogUtils.log(WebViewActivity.TAG, "onComplete收藏" + data);
        ToastUtils.showToast(activity, "已收藏");
        // "1" marks the item as collected; CancelCollectCallback sets "0" for the reverse.
        activity.updateCollectIcon("1");
    }
}
