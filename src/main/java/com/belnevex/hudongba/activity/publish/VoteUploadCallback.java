package com.belnevex.hudongba.activity.publish;

import app.api.service.callback.TextDeleteCallback;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.VoteEntity;

import com.belnevex.hudongba.R;

/** 图片上传回调 — 完成后提交 */
class VoteUploadCallback implements TextDeleteCallback {

    /**
     * Each image reported through onNetError calls submitToServer again with the same entity and
     * isPreview. Every key goes into imageFileMap here, with no poster branch.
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
        activity.uploadedImages.put(key, value);
        activity.pendingImages.remove(key);
        activity.imageFileMap.put(key, t);
        activity.uploadedUrls.put(key, t);
        activity.submitToServer(entity, isPreview);
    }
}
