/*
 * Handles the result of an image upload for WebViewActivity. When a non-blank path comes back it
 * is URL-encoded and passed to the page's getData bridge together with the current type. A data
 * error shows a failure toast and network errors are ignored.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.LogUtils;
import com.belnevex.hudongba.utils.ToastUtils;
import com.belnevex.pro.hudongba.entity.UpLoadImageEntity;

/**
 * Handles the image upload API response.
 */
class UploadImageCallback extends ResultCallbackAdapter {
    private final WebViewActivity activity;

    UploadImageCallback(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onComplete(Object result) {
        // The result must be an UpLoadImageEntity, unlike the string payloads of the other
        // callbacks here.
        handleUploadResult((UpLoadImageEntity) result);
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        ToastUtils.showToast(activity, "上传图片失败，请稍后再试");
    }

    @Override
    public void onNetError(String errCode) {
    }

    public void handleUploadResult(UpLoadImageEntity upImage) {
        // Logs both path and url, but only path is sent to the page.
        LogUtils.log(WebViewActivity.TAG, upImage.path + "--" + upImage.url);

        if (HudongbaUtils.isNotBlank(upImage.path)) {
            // The path is URL-encoded so it fits inside the single-quoted script argument; a blank
            // path sends nothing.
            activity.callJs("javascript:ProJsForApp.getData(\"" +
                    activity.type + "\",'" + HudongbaUtils.urlEncode(upImage.path) + "');");
        }
    }
}
