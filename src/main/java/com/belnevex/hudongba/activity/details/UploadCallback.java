/*
 * Shows progress for a file upload and hands the server's reply to the page script. The uploading
 * dialog appears only when showDialog is true, and it is posted through activity.uiHandler rather
 * than opened in place. Every ending path closes it, and the error paths then show a dialog.
 */
package com.belnevex.hudongba.activity.details;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;

class UploadCallback extends ResultCallbackAdapter<String> {
    final WebDetailsActivity activity;
    final boolean showDialog;

    UploadCallback(WebDetailsActivity activity, boolean showDialog) {
        this.activity = activity;
        this.showDialog = showDialog;
    }

    @Override
    public void onBeginConnect() {
        if (showDialog) {
            activity.uiHandler.post(() -> showUploadingDialog());
        }
    }

    @Override
    public void onComplete(String jsonCallback) {
        onUploadFinished(jsonCallback);
    }

    @Override
    public void onNetError(String exception) {
        activity.dismissUploadLoading();
        activity.showHintDialog(R.string.send_error_later);
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        activity.dismissUploadLoading();
        activity.showErrorDialog(errorEntity);
    }

    private void showUploadingDialog() {
        activity.showUploadLoading(false, "上传中...");
    }

    public void onUploadFinished(String callback) {
        activity.dismissUploadLoading();
        // The reply is spliced into the script unquoted, so it must already be a valid script
        // expression such as JSON.
        activity.runJs("javascript:partyJoinModel.upFileJson(" + callback + ")");
    }
}
