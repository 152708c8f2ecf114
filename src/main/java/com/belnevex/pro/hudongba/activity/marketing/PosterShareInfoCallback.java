/*
 * Fills PosterActivity's share fields from the JSON string returned by a share-info request. It
 * sets the lead message, a QR code drawn with the about_pro bitmap, and the content text, and it
 * loads the share image unless tag is "表单". Data and network errors are only logged, so the poster
 * keeps what it already showed.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.LogUtils;
import com.belnevex.hudongba.view.glide.GlideLoader;
import com.belnevex.pro.hudongba.utils.QrCodeGenerator;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.config.ApiConfig;

/**
 * 海报显示分享信息回调
 */
class PosterShareInfoCallback extends ResultCallbackAdapter {

	final PosterActivity activity;

	PosterShareInfoCallback(PosterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(Object object) {
		handlePosterShareInfo((String) object);
	}

	@Override
	public void onBeginConnect() {

	}

	@Override
	public void onDataError(ResultErrorEntity entity) {
		LogUtils.log(PosterActivity.TAG, "onDataError" + HudongbaUtils.toJson(entity));
	}

	@Override
	public void onNetError(String errorMessage) {
		LogUtils.log(PosterActivity.TAG, "onNetError" + errorMessage);
	}

	/**
	 * 处理海报分享信息结果
	 */
	public void handlePosterShareInfo(String msg) {
		super.onComplete(msg);
		LogUtils.log(PosterActivity.TAG, "onComplete" + msg);
		try {
			JSONObject jsonObject = new JSONObject(msg);
			// Every value is read with optString and an empty default, so a missing key becomes ""
			// rather than an exception. Only text that is not valid JSON reaches the catch.
			activity.shareUrl = jsonObject.optString("shareTitle", "");
			activity.shareTitle = jsonObject.optString("shareUrl", "");
			activity.shareDesc = jsonObject.optString("shareImage", "");
			activity.shareImageUrl = jsonObject.optString("shareDesc", "");
			activity.promotionTag = jsonObject.optString("shareLeadMsg", "");
			activity.shareLeadMsg.setText(activity.promotionTag);
			Bitmap largeBmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.about_pro);
			// The QR code encodes the value read from the response's shareUrl key and is 200 by
			// 200. An empty value, or a null result from the generator, leaves qrCodeImage
			// unchanged.
			if (!activity.shareTitle.equals("")) {
				Bitmap bitmap = QrCodeGenerator.createQrCode(activity.shareTitle, 200, 200, largeBmp);
				if (bitmap != null) {
					activity.qrCodeImage.setImageBitmap(bitmap);
				}
			}
			// The leading ideographic space plus four ordinary spaces indent the first line of the
			// content text.
			activity.contentText.setText("\u3000    " + activity.shareUrl);
			// When tag is "表单", no image is loaded here, so shareImage keeps whatever was already
			// set on it.
			if (!activity.tag.equals("表单")) {
				GlideLoader.loadWithFade(activity,
						ApiConfig.imageHost + activity.shareDesc, R.drawable.face_default_liebiao, activity.shareImage);
			}
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
	}

}
