/*
 * Handles replies while appointment images are uploaded one by one. Two outcomes stop with a
 * message and a call to addPlaceholderItem, while a network error records a failed item and moves
 * on to the next image.
 */
package com.belnevex.hudongba.activity.publish;

import app.api.service.callback.TextDeleteCallback;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;

class AppointmentUploadCallback implements TextDeleteCallback {
    final TemplateAppointmentActivity activity;

    AppointmentUploadCallback(TemplateAppointmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onTextChanged(String result) {
        // This path ends the upload: the loading is closed, a retry-later hint is shown and
        // addPlaceholderItem is called.
        this.activity.dismissUploadLoading();
        this.activity.showHintDialog(R.string.send_error_later);
        this.activity.addPlaceholderItem();
    }

    @Override
    public void onDataError(ResultErrorEntity mErrorMessage) {
        // A data error also ends the upload, showing the server's text instead of the generic
        // hint.
        this.activity.dismissUploadLoading();
        this.activity.showToast(mErrorMessage.errorContext, 0);
        this.activity.addPlaceholderItem();
    }

    @Override
    public void onNetError(String errorMessage) {
        // The error message is stored as the image URL of a new PhotoItem in uploadedImages,
        // keeping that list in step with the upload order.
        TemplateAppointmentActivity.PhotoItem failedItem = this.activity.new PhotoItem();
        failedItem.imageUrl = errorMessage;
        this.activity.uploadedImages.add(failedItem);
        // The index is advanced before uploadNextImage, so the failed image is skipped rather than
        // retried.
        this.activity.uploadIndex++;
        this.activity.uploadNextImage();
    }
}
