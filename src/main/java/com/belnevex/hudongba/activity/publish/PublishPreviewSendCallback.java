/*
 * Callback that feeds a cover image URL back into PublishPreviewActivity. onComplete shows the
 * loading dialog. onTextChanged and onDataError close it with a toast. onNetError closes it and
 * hands a non-blank message to savePreview.
 */
package com.belnevex.hudongba.activity.publish;

import app.api.service.callback.TextDeleteCallback;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.StringHelper;

class PublishPreviewSendCallback implements TextDeleteCallback {
    final PublishPreviewActivity activity;

    PublishPreviewSendCallback(PublishPreviewActivity publishPreviewActivity) {
        activity = publishPreviewActivity;
    }

    /**
     * Here onTextChanged is the failure path: it closes the dialog and shows the send_error_later
     * string.
     */
    @Override
    public void onTextChanged(String result) {
        activity.dismissLoadingDialog();
        activity.showToast(R.string.send_error_later, 0);
    }

    @Override
    public void onComplete() {
        activity.showLoadingDialog(false);
    }

    @Override
    public void onDataError(ResultErrorEntity dataError) {
        activity.dismissLoadingDialog();
        activity.showToast(dataError.errorContext, 0);
    }

    @Override
    public void onNetError(final String message) {
        activity.dismissLoadingDialog();
        // A blank message saves nothing. Otherwise it becomes activity.coverImageUrl and is passed to
        // savePreview with mode "2".
        if (!StringHelper.isBlankOrNull(message)) {
            activity.coverImageUrl = message;
            if (!StringHelper.isBlankOrNull(activity.coverImageUrl)) {
                activity.savePreview(activity.coverImageUrl, "2");
            }
        }
    }
}
