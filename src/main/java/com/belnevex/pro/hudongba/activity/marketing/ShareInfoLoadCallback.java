/*
 * Loads a promotion's share settings into MoreSettingsActivity, and shareType chooses what
 * follows. A blank type fills the title and description editors and the preview image for editing.
 * Type "1" shows a loading dialog while connecting and, once parsed, shares the page to a chat
 * session through shareHelper. Data errors set the loading layout to state 2 and network errors to
 * state 3, and both set validateEnabled back to true.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.alibaba.fastjson.JSON;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.LogUtils;
import com.belnevex.hudongba.view.glide.GlideLoader;
import com.belnevex.pro.hudongba.entity.ShareEntity;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.config.ApiConfig;

/**
 * 加载分享信息成功
 */
class ShareInfoLoadCallback extends ResultCallbackAdapter {

	final MoreSettingsActivity activity;
	final String shareType;

	ShareInfoLoadCallback(MoreSettingsActivity activity, String shareType) {
		this.activity = activity;
		this.shareType = shareType;
	}

	@Override
	public void onComplete(Object object) {
		handleShareInfo((String) object);
	}

	@Override
	public void onBeginConnect() {
		// shareType must be non-null here and in handleShareInfo, because equals is called on it
		// directly.
		if (shareType.equals("1")) {
			activity.showLoadingDialog(true);
		}
	}

	@Override
	public void onDataError(ResultErrorEntity entity) {
		activity.dismissLoadingDialog();
		LogUtils.log(MoreSettingsActivity.TAG, "onDataError" + HudongbaUtils.toJson(entity));
		activity.loadingLayout.setState(2);
		activity.validateEnabled = true;
	}

	@Override
	public void onNetError(String errorMessage) {
		activity.dismissLoadingDialog();
		LogUtils.log(MoreSettingsActivity.TAG, "onNetError" + errorMessage);
		activity.loadingLayout.setState(3);
		activity.validateEnabled = true;
	}

	/**
	 * 处理分享信息的结果
	 */
	public void handleShareInfo(String msg) {
		super.onComplete(msg);
		activity.dismissLoadingDialog();
		try {
			// This is cleared before parsing; a malformed response sets validateEnabled back
			// to true.
			activity.validateEnabled = false;
			JSONObject jsonObject = new JSONObject(msg);
			// The whole response is also parsed with fastjson into shareEntity, which
			// ShareSaveCallback later updates with the edited values.
			activity.shareEntity = JSON.parseObject(msg, ShareEntity.class);
			String shareTitle = jsonObject.optString("shareTitle", "");
			activity.shareImageUrl = jsonObject.optString("shareImage", "");
			String shareDesc = jsonObject.optString("shareDesc", "");
			activity.promotionUrl = jsonObject.optString("shareUrl", "");
			if (HudongbaUtils.isBlank(shareType)) {
				activity.titleEdit.setText(shareTitle);
				// Placing the cursor at the end and requesting focus lets the user keep typing the
				// title straight away.
				activity.titleEdit.setSelection(shareTitle.length());
				activity.titleEdit.setFocusable(true);
				activity.titleEdit.setFocusableInTouchMode(true);
				activity.titleEdit.requestFocus();
				activity.contentEdit.setText(shareDesc);
				activity.contentEdit.setSelection(shareDesc.length());
				GlideLoader.loadImage(activity.activity, ApiConfig.imageHost + activity.shareImageUrl, activity.shareImageView);
			}

			// State 0 is set after a successful parse for every share type, including "1".
			activity.loadingLayout.setState(0);
			if (shareType.equals("1")) {
				// The share uses the server's title and description rather than the editors' text,
				// and the image URL is imageHost plus the path from shareImage.
				activity.shareHelper.shareWebpageToSession(activity.activity, shareTitle, shareDesc,
						activity.promotionUrl, ApiConfig.imageHost + activity.shareImageUrl);
			}

		} catch (JSONException ex) {
			ex.printStackTrace();
			activity.loadingLayout.setState(2);
			activity.validateEnabled = true;
		}
	}

}
