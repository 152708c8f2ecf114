/*
 * Handles the result of one image upload on the vote page. onNetError records the returned address
 * t for key and calls uploadPendingImages again, so each successful upload continues the loop.
 * Failures dismiss the upload loading, show a dialog, and leave imageFileMap as it is.
 */
package com.belnevex.hudongba.activity.publish;

import app.api.service.callback.TextDeleteCallback;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.VoteEntity;

import com.belnevex.hudongba.R;

/** 图片上传回调 — 完成后提交 */
class VoteUploadCallback implements TextDeleteCallback {

    /**
     * Each image reported through onNetError calls uploadPendingImages again with the same entity and
     * isPreview. Every uploaded address goes into movieFileMap here, with no poster branch.
     */
    final NewTempleteVoteActivity activity;
    final String key;
    final String value;
    final VoteEntity entity;
    final String isPreview;

    VoteUploadCallback(NewTempleteVoteActivity activity, String key,
                       String value, VoteEntity entity, String isPreview) {
        this.activity = activity;
        this.key = key;
        this.value = value;
        this.entity = entity;
        this.isPreview = isPreview;
    }

    @Override
    public void onTextChanged(String message) {
        // Only the upload loading is dismissed. The entity and the maps filled by earlier
        // successful uploads keep their contents.
        activity.dismissUploadLoading();
        activity.showHintDialog(R.string.send_error_later);
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        activity.dismissUploadLoading();
        activity.showErrorDialog(errorEntity);
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onNetError(String t) {
        // value is recorded in imageFileMap under key and key is removed from imageUrls. The
        // address t is stored in both movieFileMap and uploadedUrls before the next upload starts.
        activity.imageFileMap.put(key, value);
        activity.imageUrls.remove(key);
        activity.movieFileMap.put(key, t);
        activity.uploadedUrls.put(key, t);
        activity.uploadPendingImages(entity, isPreview);
    }
}
