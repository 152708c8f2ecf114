/*
 * Handles image uploads for the shop info screen. Type 1 is the QR code: its server url and local
 * path go into upLoadImage and the image is shown. Other types upload intro images one at a time.
 * uploadPosition counts finished uploads, uploadCount is the total, and each success starts the
 * next upload. Either kind of error resets both counters to 0 so that the next batch starts from
 * the beginning.
 */
package com.belnevex.pro.hudongba.activity.publish;

import android.view.View;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.view.glide.GlideLoader;
import com.belnevex.pro.hudongba.entity.UpLoadImageEntity;

/**
 * ShopInfoActivity 图片上传回调
 */
class ShopInfoUploadCallback extends ResultCallbackAdapter {
    final ShopInfoActivity activity;
    final int uploadType;

    ShopInfoUploadCallback(ShopInfoActivity activity, int uploadType) {
        this.activity = activity;
        this.uploadType = uploadType;
    }

    @Override
    public void onComplete(Object response) {
        handleUploadResult((UpLoadImageEntity) response);
    }

    @Override
    public void onBeginConnect() {
        // The QR upload uses the plain loading dialog; intro uploads show numbered progress
        // instead.
        if (uploadType == 1) {
            activity.showLoadingDialog(false);
        } else {
            // Progress counts from 1. For example, uploadPosition 0 with uploadCount 3 reads
            // (1/3).
            String text = "正在上传(" + (activity.uploadPosition + 1) + "/" + activity.uploadCount + ")";
            activity.showUploadLoading(false, text);
        }
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        activity.dismissLoadingDialog();
        activity.showErrorDialog(errorEntity);
        activity.dismissUploadLoading();
        // Resetting here drops the rest of the batch, so a retry starts the queue from its first
        // item.
        activity.uploadPosition = 0;
        activity.uploadCount = 0;
    }

    @Override
    public void onNetError(String errorMsg) {
        activity.dismissLoadingDialog();
        activity.dismissUploadLoading();
        activity.showErrorHint(activity.getString(R.string.send_error_later));
        activity.uploadPosition = 0;
        activity.uploadCount = 0;
    }

    public void handleUploadResult(UpLoadImageEntity uploadEntity) {
        // Both dialogs are closed whichever kind of upload finished.
        activity.dismissLoadingDialog();
        activity.dismissUploadLoading();
        if (uploadType == 1) {
            activity.upLoadImage.url = uploadEntity.path;
            activity.upLoadImage.path = activity.qrCodeUrl;
            activity.qrCodeImage.setVisibility(View.VISIBLE);
            // The button label changes to "修改", meaning "edit", once a QR code is present.
            activity.selectQrCodeTv.setText("修改");
            GlideLoader.loadImage(activity.activity, activity.qrCodeUrl, activity.qrCodeImage);
        } else {
            // uploadNum maps the queue position to an index in introImages. The returned path
            // fills that item's url.
            activity.introImages.get(activity.uploadNum.get(activity.uploadPosition)).url = uploadEntity.path;
            // The position is advanced before the check, so it counts finished uploads.
            activity.uploadPosition++;
            if (activity.uploadPosition < activity.uploadCount) {
                activity.uploadImage(activity.introImages.get(activity.uploadNum.get(activity.uploadPosition)).path, 2);
            } else {
                // Reached once uploadPosition equals uploadCount, for example after the third
                // of three images. The call then gets an empty path instead of a queued one.
                activity.uploadImage("", 2);
            }
        }
    }
}
