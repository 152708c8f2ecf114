/*
 * Handles the final publish step of PublishEditActivity. onComplete shows the loading dialog. Both
 * error paths dismiss it and choose between the raw message and a generic one. A successful share
 * deletes the cached files listed in uploadedPaths, hands the share data back through
 * finishWithResult, and closes the screen.
 */
package com.belnevex.hudongba.activity.publish;

import app.api.service.callback.ShareCallback;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ShareEntity;

import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.utils.SharedPrefsUtils;

class PublishEditCallback implements ShareCallback {
    final PublishEditActivity activity;

    PublishEditCallback(PublishEditActivity publishEditActivity) {
        this.activity = publishEditActivity;
    }

    @Override
    public void onNetError(String message) {
        this.activity.dismissLoadingDialog();
        // The raw message is shown only when the stored timestamp is under 1800000 ms (30 minutes)
        // old. With the default of 0, the difference is huge and the generic text appears.
        if (System.currentTimeMillis() - SharedPrefsUtils.getLong(MainApplication.appContext, "SPNewUtil.open_error_log", 0L) < 1800000L) {
            this.activity.showHintDialog(message);
        } else {
            this.activity.showHintDialog("网络错误，请稍后重试。");
        }
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        this.activity.dismissLoadingDialog();
        if (System.currentTimeMillis() - SharedPrefsUtils.getLong(MainApplication.appContext, "SPNewUtil.open_error_log", 0L) < 1800000L) {
            this.activity.showHintDialog(errorEntity.errorDescribe);
        } else {
            this.activity.showErrorDialog(errorEntity);
        }
    }

    @Override
    public void onShare(String content, String describe, ShareEntity shareEntity) {
        this.activity.dismissLoadingDialog();
        // Cached files are removed before the result is returned and the screen finishes.
        this.activity.deleteCachedFiles(this.activity.uploadedPaths);
        this.activity.finishWithResult(content, describe, shareEntity);
        this.activity.finishAnimRightOut();
    }

    @Override
    public void onComplete() {
        this.activity.showLoadingDialog(false);
    }
}
