/*
 * Callback for sending a comment reply from PublishPreviewActivity, bound to the replyID whose
 * draft it clears. onComplete shows the loading dialog. onTextChanged shows a send-failed toast.
 * onDataError shows the server's message and may log the user out. onNetError passes its result to
 * the page's _review._okFromApp JavaScript function and deletes the saved draft.
 */
package com.belnevex.hudongba.activity.publish;

import app.api.service.callback.TextSaveCallback;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;

class PublishPreviewReviewCallback implements TextSaveCallback {
    final PublishPreviewActivity activity;
    final String replyID;

    PublishPreviewReviewCallback(PublishPreviewActivity publishPreviewActivity, String string) {
        activity = publishPreviewActivity;
        replyID = string;
    }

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
        // Codes in the first group call logoutToLogin, codes in the second call logout, and any
        // other code only shows the toast.
        if ("11003".equals(dataError.errorCode) || "11004".equals(dataError.errorCode) || "11005".equals(dataError.errorCode) || "10010".equals(dataError.errorCode)) {
            activity.logoutToLogin();
        } else if ("10006".equals(dataError.errorCode) || "10007".equals(dataError.errorCode) || "10008".equals(dataError.errorCode)) {
            activity.logout();
        }
    }

    @Override
    public void onNetError(String result) {
        activity.dismissLoadingDialog();
        // result is inserted unquoted as the call's argument, so it has to be a valid JavaScript
        // expression such as a JSON value.
        activity.webView.loadUrl("javascript:_review._okFromApp(" + result + ")");
        // The draft is deleted with the same empty third argument and replyID that saveComment
        // used as the draft's ID, so the entry for this reply is removed.
        activity.commentHelper.deleteComment(activity.activityId, activity.activityType, "", replyID);
    }
}
