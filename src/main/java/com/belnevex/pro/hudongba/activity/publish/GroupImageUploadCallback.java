/*
 * Tracks one image upload for the group-party editor. uploadType 1 shows a plain loading dialog,
 * and any other type shows a counter built from pendingCount and lastIndex. On success the
 * returned path becomes the url of the last selected image, and the image adapter, poster pager
 * and indicator are refreshed; on any error both dialogs close and both counters reset to 0.
 */
package com.belnevex.pro.hudongba.activity.publish;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;
import com.belnevex.pro.hudongba.entity.UpLoadImageEntity;

/**
 * 活动上传图片
 */
class GroupImageUploadCallback extends ResultCallbackAdapter {

    /**
     * 外部模块的实例
     */
    final CreationGroupPartyActivity activity;
    final int uploadType;

    GroupImageUploadCallback(CreationGroupPartyActivity activity, int uploadType) {
        this.activity = activity;
        this.uploadType = uploadType;
    }

    @Override
    public void onComplete(Object data) {
        UpLoadImageEntity result = (UpLoadImageEntity) data;
        handleImageUpload(result);
    }

    @Override
    public void onBeginConnect() {
        if (uploadType == 1) {
            activity.showLoadingDialog(false);
        } else {
            // With pendingCount 1 and lastIndex 3 the text is "2/3)".
            String pending = "" + (activity.pendingCount + 1) + "/" + activity.lastIndex + ")";
            activity.showUploadLoading(false, pending);
        }
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        activity.dismissLoadingDialog();
        activity.showErrorDialog(errorEntity);
        activity.dismissUploadLoading();
        // Resetting both counters means the next batch starts again from the first image.
        activity.pendingCount = 0;
        activity.lastIndex = 0;
    }

    @Override
    public void onNetError(String errorMsg) {
        activity.dismissLoadingDialog();
        activity.dismissUploadLoading();
        activity.pendingCount = 0;
        activity.lastIndex = 0;
        activity.showErrorHint(activity.getString(R.string.send_error_later));
    }

    public void handleImageUpload(UpLoadImageEntity result) {
        activity.dismissLoadingDialog();
        // The path always goes to the last entry of selectedImages, so the list must not be empty
        // and the uploaded image must be the one added last.
        activity.selectedImages.get(activity.selectedImages.size() - 1).url = result.path;
        activity.imageAdapter.setImages(activity.selectedImages);
        activity.posterPagerAdapter.notifyDataSetChanged();
        activity.updatePagerIndicator();
    }
}
