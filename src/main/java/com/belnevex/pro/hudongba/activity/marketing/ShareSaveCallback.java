/*
 * Completes a save of MoreSettingsActivity's share settings. It copies the edited title and
 * description and the image path into shareEntity, then dispatches on shareType. Type "1" reloads
 * the promotion with type "1", "2" opens the poster, "3" opens the QR code, "4" copies the link,
 * and any other value finishes the activity with a result.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.LogUtils;

/**
 * 保存分享信息
 */
class ShareSaveCallback extends ResultCallbackAdapter {

	final MoreSettingsActivity activity;
	final String shareType;

	ShareSaveCallback(MoreSettingsActivity activity, String shareType) {
		this.activity = activity;
		this.shareType = shareType;
	}

	@Override
	public void onComplete(Object object) {
		handleShareSaved((String) object);
	}

	@Override
	public void onBeginConnect() {
		// Only type "1" shows a loading dialog. On errors the dialog is dismissed and the error
		// logged, so the user stays on the form.
		if (shareType.equals("1")) {
			activity.showLoadingDialog(true);
		}
	}

	@Override
	public void onDataError(ResultErrorEntity entity) {
		activity.dismissLoadingDialog();
		LogUtils.log(MoreSettingsActivity.TAG, "onDataError" + HudongbaUtils.toJson(entity));
	}

	@Override
	public void onNetError(String errorMessage) {
		activity.dismissLoadingDialog();
		LogUtils.log(MoreSettingsActivity.TAG, "onNetError" + errorMessage);
	}

	/**
	 * 处理分享信息保存的结果
	 */
	public void handleShareSaved(String msg) {
		super.onComplete(msg);
		activity.dismissLoadingDialog();
		// shareEntity must already be set, as ShareInfoLoadCallback does, or these assignments
		// throw.
		activity.shareEntity.shareDesc = activity.contentEdit.getText().toString().trim();
		activity.shareEntity.shareTitle = activity.titleEdit.getText().toString().trim();
		activity.shareEntity.shareImage = activity.shareImageUrl;
		if (shareType.equals("1")) {
			activity.loadPromotion(activity.promotionId, "1");
		} else if (shareType.equals("2")) {
			activity.navigateToPoster();
		} else if (shareType.equals("3")) {
			activity.navigateToQrCode();
		} else if (shareType.equals("4")) {
			activity.copyLink();
		} else {
			activity.finishWithResult();
		}
	}

}
