/*
 * Callback for the cancel-enrolment request sent after a reason is chosen in ClipboardActionUtil.
 * onBeginConnect shows the loading indicator and each other outcome dismisses it; errors show a
 * dialog, and a completed call shows a toast.
 */
package com.belnevex.hudongba.utils;

import android.app.Activity;
import android.widget.Toast;

import app.api.service.callback.BaseTransListener;
import app.api.service.result.entity.ResultErrorEntity;

final class CancelRefundCallback extends BaseTransListener {
	final Activity activity;
	final ClipboardActionUtil.ActionCallback callBack;

	CancelRefundCallback(Activity activity, ClipboardActionUtil.ActionCallback callBack) {
		this.activity = activity;
		this.callBack = callBack;
	}

	@Override
	public void onBeginConnect() {
		DialogUtils.showLoading(activity, false);
	}

	@Override
	public void onDataError(ResultErrorEntity error) {
		DialogUtils.dismissLoading(activity);
		DialogUtils.showErrorHintNew(activity, error, "我知道了");
	}

	@Override
	public void onNetError(String errorMessage) {
		DialogUtils.dismissLoading(activity);
		DialogUtils.showErrorHint(activity, "取消报名失败", "我知道了");
	}

	@Override
	public void onEventWithData(String msg, Object obj) {
		DialogUtils.dismissLoading(activity);
		// obj is unboxed to boolean, so it must be a non-null Boolean; when false, msg from the
		// reply becomes the toast text.
		boolean isOK = (boolean) obj;
		if (isOK) {
			HudongbaUtils.showToast(activity, "取消成功", Toast.LENGTH_SHORT);
			if (callBack != null) {
				callBack.callBack();
			}
		} else {
			HudongbaUtils.showToast(activity, msg, Toast.LENGTH_SHORT);
		}
	}

}
