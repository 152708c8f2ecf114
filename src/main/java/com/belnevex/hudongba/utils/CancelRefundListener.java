/*
 * Callback for the cancel-refund request sent by ClipboardActionUtil.cancelRefund. The loading
 * indicator shown in onComplete is dismissed by each outcome method, and failures show a dialog or
 * a toast.
 */
package com.belnevex.hudongba.utils;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import app.api.service.callback.FlagCallback;
import app.api.service.result.entity.ResultErrorEntity;

final class CancelRefundListener implements FlagCallback {
	final Activity activity;
	final ClipboardActionUtil.ActionCallback callBack;

	CancelRefundListener(Activity activity, ClipboardActionUtil.ActionCallback callBack) {
		this.activity = activity;
		this.callBack = callBack;
	}

	@Override
	public void onComplete() {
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
		DialogUtils.showErrorHint(activity, "取消退款失败", "我知道了");
	}

	@Override
	public void onFlagAndTexts(boolean flag, String... texts) {
		DialogUtils.dismissLoading(activity);
		if (flag) {
			HudongbaUtils.showToast(activity, "取消成功", Toast.LENGTH_SHORT);
			// The broadcast goes out before the caller callback, so receivers of this action are
			// told even when callBack is null.
			activity.sendBroadcast(new Intent("com.belnevex.hudongba.MyOrder.cancel_refund"));
			if (callBack != null) {
				callBack.callBack();
			}
		} else {
			HudongbaUtils.showToast(activity, "取消退款失败", Toast.LENGTH_SHORT);
		}
	}

}
