/*
 * Handles the callbacks of the preview page's submit request. onComplete shows the loading dialog,
 * and every other callback dismisses it before going to the success page, an error toast or a
 * retry-later message.
 */
package com.belnevex.hudongba.activity.publish;

import app.api.service.callback.TextLoadCallback;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;

class PreviewSubmitCallback implements TextLoadCallback {
    final PublishPreviewActivity activity;

    PreviewSubmitCallback(PublishPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        activity.showLoadingDialog(false);
    }

    @Override
    public void onNetError(String error) {
        activity.dismissLoadingDialog();
        activity.startPublishSuccess(error);
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        activity.showToast(errorEntity.errorContext, 0);
        activity.dismissLoadingDialog();
        // These four error codes also send the user back to login through logoutToLogin; any other
        // code stops after the toast.
        if ("10006".equals(errorEntity.errorCode) ||
                "10007".equals(errorEntity.errorCode) ||
                "10008".equals(errorEntity.errorCode) ||
                "10010".equals(errorEntity.errorCode)) {
            activity.logoutToLogin();
        }
    }

    @Override
    public void onTextChanged(String error) {
        activity.dismissLoadingDialog();
        activity.showToast(R.string.send_error_later, 0);
    }
}
