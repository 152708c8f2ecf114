/*
 * Tracks the upload of an ID image for ApplyAuthenticationActivity. When the server returns the
 * stored image, its url goes to queryAuthInfo. Data errors show the server's error and network
 * errors show a retry message, each after the loading dialog is closed.
 */
package com.belnevex.hudongba.activity.auth;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;
import com.belnevex.pro.hudongba.entity.UpLoadImageEntity;

class ImageUploadCallback extends ResultCallbackAdapter {
    final ApplyAuthenticationActivity activity;
    final int type;

    ImageUploadCallback(ApplyAuthenticationActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onComplete(Object pullType) {
        onImageUploaded((UpLoadImageEntity) pullType);
    }

    @Override
    public void onBeginConnect() {
        // Only type 1 opens the loading dialog here. For other types no dialog is opened, yet both
        // error paths still dismiss it.
        if (type == 1) {
            activity.showLoadingDialog(false);
        }
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        activity.dismissLoadingDialog();
        activity.showErrorDialog(error);
    }

    @Override
    public void onNetError(String error) {
        activity.dismissLoadingDialog();
        activity.showMessageDialog(activity.getString(R.string.send_error_later));
    }

    public void onImageUploaded(UpLoadImageEntity image) {
        // The uploaded front image is queried for its name and number under the activity's current
        // documentType, read when the upload finishes.
        activity.queryAuthInfo(activity.documentType, image.url);
    }
}
