/*
 * Receives the form entity for PosterActivity and loads its poster image into shareImage with a
 * fade, using face_default_liebiao as the placeholder. Data errors show the server's errorContext
 * as a toast, and the connect and network callbacks do nothing.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.ToastUtils;
import com.belnevex.hudongba.view.glide.GlideLoader;
import com.belnevex.pro.hudongba.entity.CreationFormEntity;

import app.api.config.ApiConfig;

/**
 * 海报图片加载回调
 */
class PosterImageCallback extends ResultCallbackAdapter {

	final PosterActivity activity;

	PosterImageCallback(PosterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(Object object) {
		handlePosterImage((CreationFormEntity) object);
	}

	@Override
	public void onBeginConnect() {

	}

	@Override
	public void onNetError(String errorMessage) {

	}

	@Override
	public void onDataError(ResultErrorEntity entity) {
		ToastUtils.showToast(activity, entity.errorContext);
	}

	/**
	 * 处理海报图片
	 */
	public void handlePosterImage(CreationFormEntity entity) {
		// posterImage is appended directly to ApiConfig.imageHost, so it must be the path part of
		// the image URL only.
		GlideLoader.loadWithFade(activity,
				ApiConfig.imageHost + entity.posterImage, R.drawable.face_default_liebiao, activity.shareImage);
	}

}
