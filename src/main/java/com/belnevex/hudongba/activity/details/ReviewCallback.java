package com.belnevex.hudongba.activity.details;

import android.widget.Toast;

import app.api.service.callback.TextSaveCallback;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;

/**
 * onComplete opens the loading dialog. onNetError tells the page the review went through and
 * drops the saved draft for that reply; onTextChanged only shows the retry-later toast.
 */
class ReviewCallback implements TextSaveCallback {
    final WebDetailsActivity activity;
    final String sourceId;

    ReviewCallback(WebDetailsActivity activity, String sourceId) {
        this.activity = activity;
        this.sourceId = sourceId;
    }

    @Override
    public void onTextChanged(String data) {
        activity.dismissLoadingDialog();
        activity.showToast(R.string.send_error_later, Toast.LENGTH_SHORT);
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        activity.dismissLoadingDialog();
        activity.showErrorDialog(errorEntity);
    }

    @Override
    public void onNetError(String exception) {
        activity.dismissLoadingDialog();
        // The exception string is pasted into the script unquoted, so it must already be a valid
        // JavaScript expression.
        activity.runJs("javascript:_review._okFromApp(" + exception + ")");
        activity.commentHelper.deleteComment(activity.infoId, activity.infoType, "", sourceId);
    }

    @Override
    public void onComplete() {
        activity.showLoadingDialog(false);
    }
}
