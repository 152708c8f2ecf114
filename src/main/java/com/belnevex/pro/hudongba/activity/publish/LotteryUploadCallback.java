/*
 * Records the server path of an uploaded image, chosen by uploadType. 1 is the latest poster, 2 is
 * the latest party image, and 3 is the prize at selectedPosition. Other values only dismiss the
 * dialog.
 */
package com.belnevex.pro.hudongba.activity.publish;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;
import com.belnevex.pro.hudongba.entity.UpLoadImageEntity;
import com.lzy.imagepicker.bean.ImageItem;

class LotteryUploadCallback extends ResultCallbackAdapter {

    final CreationLotteryPartyActivity host;

    final int uploadType;

    LotteryUploadCallback(CreationLotteryPartyActivity activity, int type) {
        this.host = activity;
        this.uploadType = type;
    }

    @Override
    public void onComplete(Object obj) {
        handleUploadResult((UpLoadImageEntity) obj);
    }

    @Override
    public void onBeginConnect() {
        this.host.showLoadingDialog(false);
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        this.host.dismissLoadingDialog();
        this.host.showErrorDialog(error);
    }

    @Override
    public void onNetError(String msg) {
        this.host.dismissLoadingDialog();
        this.host.showErrorHint(this.host.getString(R.string.send_error_later));
    }

    public void handleUploadResult(UpLoadImageEntity data) {
        this.host.dismissLoadingDialog();
        new ImageItem();
        if (this.uploadType == 1) {
            // Assumes the uploaded poster was appended last before the upload began; the url goes
            // to the list's final item.
            this.host.selectedImages.get(this.host.selectedImages.size() - 1).url = data.path;
            this.host.posterAdapter.setImages(this.host.selectedImages);
            this.host.posterPagerAdapter.notifyDataSetChanged();
            this.host.updatePosterIndicator();
        } else if (this.uploadType == 2) {
            // Same rule as for posters: the last party image receives the returned path.
            this.host.partyImages.get(this.host.partyImages.size() - 1).url = data.path;
            this.host.partyAdapter.notifyDataSetChanged();
        } else if (this.uploadType == 3) {
            // The local path is taken from host.imagePath, which is set when a crop starts. The
            // prize entry at selectedPosition stores only the server path.
            this.host.prizeImage.path = this.host.imagePath;
            this.host.prizeImage.url = data.path;
            this.host.prizeList.get(this.host.selectedPosition).image = data.path;
            this.host.prizeAdapter.notifyDataSetChanged();
            // After a prize image is set, the awards label changes to the edit text.
            this.host.awardsTv.setText("修改");
        }
    }
}
