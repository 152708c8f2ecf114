package com.belnevex.hudongba.activity.auth;

import app.api.service.callback.TextDeleteCallback;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;

class UploadProgressCallback implements TextDeleteCallback {

    final ApplyAuthenticationActivity activity;

    UploadProgressCallback(ApplyAuthenticationActivity activity) {
        this.activity = activity;
    }

    /**
     * uploadIndex is zero-based. With index 1 and 3 local paths, the text reads "正在上传(2/3)".
     */
    @Override
    public void onComplete() {
        String showText = "正在上传(" + (activity.uploadIndex + 1) + "/" + activity.uploadLocalPaths.size() + ")";
        activity.showUploadLoading(false, showText);
    }

    /**
     * This is the step that records a finished upload. Both maps are written under the current key
     * before uploadIndex advances, because all three lookups use the old index.
     */
    @Override
    public void onNetError(String topicId) {
        activity.uploadedUrls.put(activity.uploadKeys.get(activity.uploadIndex), topicId);
        activity.originalUrls.put(activity.uploadKeys.get(activity.uploadIndex), activity.uploadLocalPaths.get(activity.uploadKeys.get(activity.uploadIndex)));
        activity.uploadIndex++;
        activity.uploadNext();
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        activity.dismissUploadLoading();
        activity.showErrorDialog(error);
    }

    @Override
    public void onTextChanged(String error) {
        activity.dismissUploadLoading();
        activity.showHintDialog(R.string.send_error_later);
    }
}
