/*
 * Receives the result of an image upload started from ChangeImgOrTextActivity and writes it back
 * into that activity's shared state. On success the returned path becomes the activity's extraText
 * and the data of the image layer at unusedIndex, and then the image adapter is refreshed. A data
 * error shows a toast, while the connect and network callbacks do nothing.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.LogUtils;
import com.belnevex.hudongba.utils.ToastUtils;
import com.belnevex.pro.hudongba.entity.UpLoadImageEntity;

/**
 * 上传图片成功
 */
class ChangeImageUploadCallback extends ResultCallbackAdapter {

	final ChangeImgOrTextActivity activity;

	ChangeImageUploadCallback(ChangeImgOrTextActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(Object object) {
		handleChangeImageUploaded((UpLoadImageEntity) object);
	}

	@Override
	public void onBeginConnect() {

	}

	@Override
	public void onNetError(String errorMessage) {

	}

	@Override
	public void onDataError(ResultErrorEntity entity) {
		ToastUtils.showToast(activity, "上传图片失败，请稍后再试");
	}

	/**
	 * 处理上传图片的结果
	 */
	public void handleChangeImageUploaded(UpLoadImageEntity entity) {
		LogUtils.log(ChangeImgOrTextActivity.TAG, entity.path + "--" + entity.url);
		if (HudongbaUtils.isNotBlank(entity.path)) {
			activity.extraText = entity.path;
			activity.imageLayers.get(activity.unusedIndex).setData(activity.extraText);
			activity.imageAdapter.notifyDataSetChanged();
		} else {
			// A blank path clears extraText but leaves the layer and adapter as they were, so the
			// layer keeps its previous image.
			activity.extraText = "";
		}
	}

}
