/*
 * Receives the uploaded share image for MoreSettingsActivity, stores its path in shareImageUrl and
 * shows it in shareImageView with rounded corners and a cross-fade. A data error shows a toast,
 * and a blank path or a connect or network event changes nothing.
 */
package com.belnevex.pro.hudongba.activity.marketing;


import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.LogUtils;
import com.belnevex.hudongba.utils.ToastUtils;
import com.belnevex.pro.hudongba.entity.UpLoadImageEntity;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.api.config.ApiConfig;

/**
 * 上传分享图片成功
 */
class ShareImageUploadCallback extends ResultCallbackAdapter {

	final MoreSettingsActivity activity;

	ShareImageUploadCallback(MoreSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(Object object) {
		handleShareImageUploaded((UpLoadImageEntity) object);
	}

	@Override
	public void onBeginConnect() {

	}

	@Override
	public void onNetError(String errorMessage) {

	}

	@Override
	public void onDataError(ResultErrorEntity entity) {
		ToastUtils.showToast(activity.activity, "上传图片失败，请稍后再试");
	}

	/**
	 * 处理上传图片的结果
	 */
	public void handleShareImageUploaded(UpLoadImageEntity entity) {
		LogUtils.log(MoreSettingsActivity.TAG, entity.path + "--" + entity.url);
		if (HudongbaUtils.isNotBlank(entity.path)) {
			activity.shareImageUrl = entity.path;
			// The image URL is imageHost plus the stored path, while only the path stays in
			// shareImageUrl; ShareSaveCallback later copies that path into shareEntity.shareImage.
			// Corners use radius 10 and margin 0 on all four sides, and the cross-fade lasts 1000
			// ms.
			com.bumptech.glide.Glide.with(activity.activity).load(ApiConfig.imageHost + activity.shareImageUrl)
					.bitmapTransform(new com.bumptech.glide.load.Transformation[]{new RoundedCornersTransformation(activity.activity, 10, 0,
							RoundedCornersTransformation.CornerType.ALL)})
					.crossFade(1000)
					.into(activity.shareImageView);
		}
	}

}
