/*
 * Handles an image upload result for ApplyAuthenticationFirstTipActivity and forwards the returned
 * URL to submitAuthInfo. A loading dialog is shown at connect time only when type is 1. Data
 * errors and network errors dismiss it and show an error dialog or a try-later message.
 */
package com.belnevex.hudongba.activity.auth;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;
import com.belnevex.pro.hudongba.entity.UpLoadImageEntity;

class ImageUploadListener extends ResultCallbackAdapter {

    final ApplyAuthenticationFirstTipActivity activity;
    final int type;

    ImageUploadListener(ApplyAuthenticationFirstTipActivity activity,int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onComplete(Object entity) {
        UpLoadImageEntity imgEntity = (UpLoadImageEntity) entity;
        saveUploadedImage(imgEntity);
    }

    @Override
    public void onBeginConnect() {
        if (type == 1) {
            activity.showLoadingDialog(false);
        }
    }

    @Override
    public void onDataError(ResultErrorEntity result) {
        activity.dismissLoadingDialog();
        activity.showErrorDialog(result);
    }

    @Override
    public void onNetError(String message) {
        activity.dismissLoadingDialog();
        activity.showMessageDialog(activity.getString(R.string.send_error_later));
    }

    public void saveUploadedImage(UpLoadImageEntity entity) {
        // Picks the submit code from applyType: "3" sends "5", and any other value, null included,
        // sends "6", each with the uploaded image URL.
        if ("3".equals(activity.applyType)) {
            activity.submitAuthInfo("5", entity.url);
        } else {
            activity.submitAuthInfo("6", entity.url);
        }
    }

}
