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
     * currentComplexUploadImage is zero-based. With index 1 and 3 local paths, the text reads "正在上传(2/3)".
     */
    @Override
    public void onComplete() {
        String showText = "正在上传(" + (activity.currentComplexUploadImage + 1) + "/" + activity.imageKeyPaths.size() + ")";
        activity.showUploadLoading(false, showText);
    }

    /**
     * This is the step that records a finished upload. Both maps are written under the current key
     * before the index advances, because all three lookups use the old index.
     */
    @Override
    public void onNetError(String topicId) {
        activity.afterUploadImagePathsMap.put(activity.imageKeyList.get(activity.currentComplexUploadImage), topicId);
        activity.preUploadImagePathsMap.put(activity.imageKeyList.get(activity.currentComplexUploadImage), activity.imageKeyPaths.get(activity.imageKeyList.get(activity.currentComplexUploadImage)));
        activity.currentComplexUploadImage++;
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
