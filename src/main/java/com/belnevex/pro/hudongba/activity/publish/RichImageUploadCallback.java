/*
 * Handles one image upload for the rich text editor, then asks the activity to continue with
 * value2. On success, key is removed from pendingImageUrls and value is recorded under key in
 * uploadedImages. The full URL, imageHost plus the returned path, goes into both uploadedPaths and
 * uploadResults. Errors dismiss the upload loading and do not call uploadImages.
 */
package com.belnevex.pro.hudongba.activity.publish;

import android.widget.Toast;

import app.api.config.ApiConfig;
import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.pro.hudongba.entity.UpLoadImageEntity;

class RichImageUploadCallback extends ResultCallbackAdapter {

    final EditRichTextFormActivity activity;
    final String key;
    final String value;
    final String value2;

    RichImageUploadCallback(EditRichTextFormActivity activity, String key, String value, String value2) {
        this.activity = activity;
        this.key = key;
        this.value = value;
        this.value2 = value2;
    }

    @Override
    public void onComplete(Object object) {
        handleImageUpload((UpLoadImageEntity) object);
    }

    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onNetError(String message) {
        activity.dismissUploadLoading();
        activity.showToast(R.string.send_error_later, Toast.LENGTH_LONG);
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        activity.dismissUploadLoading();
        activity.showErrorDialog(error);
    }

    public void handleImageUpload(UpLoadImageEntity result) {
        activity.dismissUploadLoading();
        // A blank path also skips every map update and the uploadImages call, so processing stops
        // here as it does on an error.
        if (HudongbaUtils.isNotBlank(result.path)) {
            activity.uploadedImages.put(key, value);
            activity.pendingImageUrls.remove(key);
            // For example, a returned path "x.jpg" is stored as imageHost + "x.jpg" in both maps.
            activity.uploadedPaths.put(key, ApiConfig.imageHost + result.path);
            activity.uploadResults.put(key, ApiConfig.imageHost + result.path);
            // Runs last, after all four map updates for key are done.
            activity.uploadImages(value2);
        }
    }
}
