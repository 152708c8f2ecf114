package com.belnevex.hudongba.activity.pay;

import android.view.View;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.view.ViewClickCallback;

/**
 * Image source popup of the authentication page: the camera or the album fills the slot whose
 * view id (resId) opened the popup.
 */
class PhotoSourceListener implements ViewClickCallback {
	final AuthApplyActivity activity;
	final int resId;

	PhotoSourceListener(AuthApplyActivity activity, int resId) {
		this.activity = activity;
		this.resId = resId;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_taking_picturese: // 拍照
			activity.launchCamera(resId);
			break;
		case R.id.btn_photo_album: // 相册
			activity.openGallery(resId);
			break;
		default:
			break;
		}
	}
}
