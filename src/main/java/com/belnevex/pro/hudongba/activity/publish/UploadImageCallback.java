/*
 * Handles the reply to uploading the fission party poster. Only uploadType 1 shows a loading
 * dialog when connecting. On success the returned url is loaded into posterImage, while
 * partyEntity.posterImage stores the returned path rather than the url.
 */
package com.belnevex.pro.hudongba.activity.publish;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.view.glide.GlideLoader;
import com.belnevex.pro.hudongba.entity.UpLoadImageEntity;

class UploadImageCallback extends ResultCallbackAdapter {
    final CreationFissionPartyActivity activity;
    final int uploadType;

    UploadImageCallback(CreationFissionPartyActivity activity, int uploadType) {
        this.activity = activity;
        this.uploadType = uploadType;
    }

    @Override
    public void onComplete(Object resultEntity) {
        handleUploadResult((UpLoadImageEntity) resultEntity);
    }

    @Override
    public void onBeginConnect() {
        if (uploadType == 1) {
            activity.showLoadingDialog(false);
        }
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        // On either kind of error, both the loading dialog and the upload loading are dismissed,
        // whatever uploadType was.
        activity.dismissLoadingDialog();
        activity.showErrorDialog(errorEntity);
        activity.dismissUploadLoading();
    }

    @Override
    public void onNetError(String error) {
        activity.dismissLoadingDialog();
        activity.dismissUploadLoading();
        activity.showErrorHint(activity.getString(R.string.send_error_later));
    }

    public void handleUploadResult(UpLoadImageEntity upLoadImageEntity) {
        activity.dismissLoadingDialog();
        GlideLoader.loadImage(activity.activity, upLoadImageEntity.url, activity.posterImage);
        activity.partyEntity.posterImage = upLoadImageEntity.path;
    }
}
