/*
 * Handles the response to a cancel-collect request made by WebViewActivity. On success it logs the
 * payload, shows a toast and switches the collect icon to "0". Data errors are only logged and
 * network errors are ignored.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.LogUtils;
import com.belnevex.hudongba.utils.ToastUtils;

/**
 * Handles the cancel collect API response.
 */
class CancelCollectCallback extends ResultCallbackAdapter {
    private final WebViewActivity activity;

    CancelCollectCallback(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onComplete(Object result) {
        // The result is cast to String, so the request must deliver its payload as a string.
        handleCancelCollectSuccess((String) result);
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        LogUtils.log(WebViewActivity.TAG, "onDataError取消收藏" + HudongbaUtils.toJson(error));
    }

    @Override
    public void onNetError(String errCode) {
    }

    public void handleCancelCollectSuccess(String data) {
        // Runs the adapter's base completion handling before the page-specific steps.
        super.onComplete(data);
        LogUtils.log(WebViewActivity.TAG, "onComplete取消收藏" + data);
        ToastUtils.showToast(activity, "已取消收藏");
        // "0" is the uncollected value, the counterpart of the "1" that CollectCallback sets.
        activity.updateCollectIcon("0");
    }
}
