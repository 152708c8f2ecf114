/*
 * Handles the first publish request of PublishEditActivity. The loading dialog shows when the
 * connection begins. On success the returned HTML is stored on the activity and the flow continues
 * through prepareAndPublish or refreshContent. Network and data errors dismiss the loading dialog,
 * show a toast and close the screen.
 */
package com.belnevex.hudongba.activity.publish;

import app.api.service.callback.InfoStringListener;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.HudongbaUtils;

class PublishSubmitCallback implements InfoStringListener {
    final PublishEditActivity activity;

    PublishSubmitCallback(PublishEditActivity publishEditActivity) {
        this.activity = publishEditActivity;
    }

    @Override
    public void onNetError(String message) {
        this.activity.dismissLoadingDialog();
        this.activity.showToast(R.string.send_error_later, 0);
        this.activity.finishAnimRightOut();
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        this.activity.dismissLoadingDialog();
        this.activity.showToast(errorEntity.errorContext, 0);
        this.activity.finishAnimRightOut();
    }

    @Override
    public void onInfoLoaded(String html, String imagePaths, String tag, String extra) {
        this.activity.htmlContent = html;
        // A null or empty path string skips preparation and goes to refreshContent unchanged.
        if (!HudongbaUtils.isNullOrEmpty(imagePaths)) {
            this.activity.prepareAndPublish(imagePaths, tag, extra);
        } else {
            this.activity.refreshContent(imagePaths, tag);
        }
    }

    @Override
    public void onBeginConnect() {
        this.activity.showLoadingDialog(false);
    }
}
