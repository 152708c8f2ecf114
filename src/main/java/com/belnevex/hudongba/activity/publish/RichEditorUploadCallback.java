/*
 * Handles the upload of one RichEditorEntity and keeps the entity, its key and the type for the
 * next step. onNetError moves the entity from pending to uploaded, stores the message under the
 * key in uploadedPaths and pendingPaths, and calls uploadNext(type) to continue the chain.
 * onTextChanged and onDataError stop the chain: they dismiss the upload loading, show a toast and
 * clear uploadedEntities.
 */
package com.belnevex.hudongba.activity.publish;

import app.api.service.callback.TextDeleteCallback;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.RichEditorEntity;

import com.belnevex.hudongba.R;

class RichEditorUploadCallback implements TextDeleteCallback {
    final RichEditorEntity entity;
    final PublishEditActivity activity;
    final String key;
    final String type;

    RichEditorUploadCallback(PublishEditActivity publishEditActivity, RichEditorEntity richEditorEntity, String key, String type) {
        this.activity = publishEditActivity;
        this.entity = richEditorEntity;
        this.key = key;
        this.type = type;
    }

    @Override
    public void onTextChanged(String msg) {
        this.activity.dismissUploadLoading();
        this.activity.showToast(R.string.send_error_later, 1);
        // Only uploadedEntities is cleared; pendingEntities and both path maps are left as they
        // were.
        this.activity.uploadedEntities.clear();
    }

    @Override
    public void onDataError(ResultErrorEntity entity) {
        this.activity.dismissUploadLoading();
        this.activity.showToast(entity.errorContext, 1);
        this.activity.uploadedEntities.clear();
    }

    @Override
    public void onNetError(String message) {
        this.activity.uploadedEntities.add(this.entity);
        this.activity.pendingEntities.remove(this.entity);
        // uploadedPaths is later used by PublishEditCallback to delete cached files, and
        // pendingPaths is read by ImageDownloadTask.
        this.activity.uploadedPaths.put(this.key, message);
        this.activity.pendingPaths.put(this.key, message);
        this.activity.uploadNext(this.type);
    }

    @Override
    public void onComplete() {

    }
}
