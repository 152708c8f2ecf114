/*
 * Parses a video for the edit page's media item at a fixed index and passes the result, with a
 * generated cover name, to processMedia.
 */
package com.belnevex.hudongba.activity.publish;

import app.api.service.callback.TripleResultListener;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.HudongbaUtils;

class VideoParseUploadCallback implements TripleResultListener {
    final PublishEditActivity activity;
    final int index;

    VideoParseUploadCallback(PublishEditActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onNetError(String error) {
        activity.dismissLoadingDialog();
        activity.showToast(R.string.send_error_later, 0);
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        activity.dismissLoadingDialog();
        activity.showToast(errorEntity.errorContext, 0);
    }

    @Override
    public void onTripleResultLoaded(String html, String link, String error) {
        activity.dismissLoadingDialog();
        // When all three results are empty, the failure toast is shown and the method stops before
        // processMedia.
        if (HudongbaUtils.isNullOrEmpty(html) && HudongbaUtils.isNullOrEmpty(link) &&
                HudongbaUtils.isNullOrEmpty(error)) {
            activity.showToast("视频解析失败", 0);
            return;
        }
        // The cover name comes from the current time in milliseconds, for example time 123 gives
        // "mov123.jpg", so parses made in different milliseconds get different names.
        String coverName = "mov" + System.currentTimeMillis() + ".jpg";
        activity.processMedia(coverName, html, link, error, index);
    }

    @Override
    public void onBeginConnect() {
        activity.showLoadingDialog(false);
    }
}
