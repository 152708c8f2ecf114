/*
 * Applies the server's collect status to WebViewActivity's collect icon. The success payload is
 * parsed as JSON and its isCollect field goes straight to updateCollectIcon. Data and network
 * errors are only logged, so the icon keeps its current state.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the collect status check API response.
 */
class CollectStatusCallback extends ResultCallbackAdapter {
    private final WebViewActivity activity;

    CollectStatusCallback(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onComplete(Object result) {
        handleCollectResult((String) result);
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        LogUtils.log(WebViewActivity.TAG, "onDataError" + HudongbaUtils.toJson(error));
    }

    @Override
    public void onNetError(String errCode) {
        LogUtils.log(WebViewActivity.TAG, "onNetError");
    }

    public void handleCollectResult(String data) {
        super.onComplete(data);
        LogUtils.log(WebViewActivity.TAG, "onComplete" + data);

        try {
            JSONObject object = new JSONObject(data);
            // If the key is absent, optString returns an empty string, and that value is passed on
            // unchanged.
            String isCollect = object.optString("isCollect");
            activity.updateCollectIcon(isCollect);
        } catch (JSONException e) {
            // Malformed JSON is only printed, and the icon is left as it was.
            e.printStackTrace();
        }
    }
}
