/*
 * Handles the result of a poster image upload. A non-cancelable loading dialog shows while the
 * request connects, and every outcome closes it. A data error shows an error dialog, and a network
 * error shows a retry-later hint. On success the returned server path is attached to the newest
 * poster image.
 */
package com.belnevex.pro.hudongba.activity.publish;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;
import com.belnevex.pro.hudongba.entity.UpLoadImageEntity;

class PartyImageUploadCallback extends ResultCallbackAdapter {
    final CreationApplyPartyActivity activity;
    final int uploadType;

    PartyImageUploadCallback(CreationApplyPartyActivity activity, int uploadType) {
        this.activity = activity;
        this.uploadType = uploadType;
    }

    @Override
    public void onComplete(Object response) {
        handleUploadResult((UpLoadImageEntity) response);
    }

    @Override
    public void onBeginConnect() {
        activity.showLoadingDialog(false);
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        activity.dismissLoadingDialog();
        activity.showErrorDialog(errorEntity);
    }

    @Override
    public void onNetError(String errorMsg) {
        activity.dismissLoadingDialog();
        activity.showErrorHint(activity.getString(R.string.send_error_later));
    }

    public void handleUploadResult(UpLoadImageEntity uploadEntity) {
        activity.dismissLoadingDialog();
        // Only upload type 1 updates the data; any other type just closes the dialog.
        if (uploadType == 1) {
            // 海报图片上传成功
            activity.imageItems.get(activity.imageItems.size() - 1).url = uploadEntity.path;
            // 同步更新两个适配器
            activity.imageAdapter.setImages(activity.imageItems);
            // Without these refreshes the pager and its indicator would go on showing the list as
            // it was before the url was set.
            activity.posterPagerAdapter.notifyDataSetChanged();
            activity.updatePosterIndicator();
        }
    }
}
