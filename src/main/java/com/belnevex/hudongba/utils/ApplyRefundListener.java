/*
 * Callback for an apply-refund request that drives the loading dialog and tells the user the
 * outcome. The loading indicator is shown from onComplete and dismissed by each of the three
 * outcome methods. On success it shows a toast, runs the optional caller callback, then shows a
 * notice whose wording depends on refundType, with the hotline read from shared preferences.
 */
package com.belnevex.hudongba.utils;

import android.app.Activity;
import android.view.Gravity;
import android.widget.Toast;

import app.api.service.callback.FlagCallback;
import app.api.service.result.entity.ResultErrorEntity;

final class ApplyRefundListener implements FlagCallback {
	final Activity activity;
	final ClipboardActionUtil.ActionCallback callBack;
	final String refundType;

	ApplyRefundListener(Activity activity, ClipboardActionUtil.ActionCallback callBack, String refundType) {
		this.activity = activity;
		this.callBack = callBack;
		this.refundType = refundType;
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
		DialogUtils.showErrorHint(activity, "网络错误，申请退款失败", "我知道了");
	}

	@Override
	public void onFlagAndTexts(boolean flag, String... texts) {
		DialogUtils.dismissLoading(activity);
		// A false flag shows nothing beyond dismissing the loading indicator.
		if (flag) {
			HudongbaUtils.showToast(activity, "申请退款成功", Toast.LENGTH_SHORT);
			if (callBack != null) {
				callBack.callBack();
			}
			// refundType "1" gets the already-processed message and any other value the
			// submitted-to-organiser message; refundType must not be null here.
			if (refundType.equals("1")) {

				DialogUtils.showOneButtonDialog(activity, "你的退款已处理，预计1-3个工作日到账。如需帮助请联系主办方或致电示例平台客服"
								+ SharedPrefsUtils.getString(activity, "SPNewUtil.hdb_hotline", "400-0000-000"),
						"提示", "我知道了", Gravity.CENTER, null);

			} else {

				DialogUtils.showOneButtonDialog(activity, "你的退款申请已经提交至主办方！预计1-3个工作日处理完毕，如需帮助请联系主办方或致电示例平台客服"
								+ SharedPrefsUtils.getString(activity, "SPNewUtil.hdb_hotline", "400-0000-000"),
						"提示", "我知道了", Gravity.CENTER, null);
			}
		}

	}
}
