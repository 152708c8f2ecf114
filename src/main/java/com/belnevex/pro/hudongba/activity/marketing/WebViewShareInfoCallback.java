/*
 * Fetches share data for WebViewActivity and shares it to a WeChat session. The reply's title,
 * image, desc and redirectUrl are passed straight to wechatChecker.shareWebpageToSession. The
 * activity's loading dialog is dismissed on success, on a data error and on a network error.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

class WebViewShareInfoCallback extends ResultCallbackAdapter {

    WebViewShareInfoCallback(WebViewActivity activity) {
        this.activity = activity;
    }

    final WebViewActivity activity;

    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onComplete(Object object) {
        String jsonResult = (String) object;
        showShareDialog(jsonResult);
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        LogUtils.log(WebViewActivity.TAG, "onDataError" + HudongbaUtils.toJson(errorEntity));
        activity.dismissLoadingDialog();
    }

    @Override
    public void onNetError(String msg) {
        activity.dismissLoadingDialog();
    }

    public void showShareDialog(String jsonResult) {
        super.onComplete(jsonResult);
        LogUtils.log(WebViewActivity.TAG, "onComplete" + jsonResult);
        try {
            // The dialog is dismissed before parsing, so a malformed reply still closes it; the
            // JSONException is only printed and nothing is shared. Missing keys become empty
            // strings through optString and are passed on unchanged.
            activity.dismissLoadingDialog();
            JSONObject object = new JSONObject(jsonResult);
            String shareTitle = object.optString("title");
            String shareImg = object.optString("image");
            String shareDesc = object.optString("desc");
            String shareUrl = object.optString("redirectUrl");
            activity.wechatChecker.shareWebpageToSession(activity, shareTitle, shareDesc, shareUrl, shareImg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
