/*
 * Shows a loading dialog while the documents are submitted and dismisses it on success, network
 * failure and data error alike. Success continues with initSessionAndShare; either failure shows a
 * toast instead.
 */
package com.belnevex.hudongba.activity.pay;

import android.widget.Toast;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;

/**
 * 提交认证资料回调：on success the audit notice is shown, and closing it closes the page.
 */
class AuthSubmitCallback extends ResultCallbackAdapter<String> {
	final AuthApplyActivity activity;

	AuthSubmitCallback(AuthApplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBeginConnect() {
		activity.showLoadingDialog(false);
	}

	@Override
	public void onComplete(String result) {
		activity.dismissLoadingDialog();
		// The dialog is dismissed before the next step runs, so it never stays over what follows.
		activity.initSessionAndShare();
	}

	@Override
	public void onNetError(String err) {
		activity.dismissLoadingDialog();
		activity.showToast(R.string.send_error_later, Toast.LENGTH_SHORT);
	}

	@Override
	public void onDataError(ResultErrorEntity error) {
		activity.dismissLoadingDialog();
		// The server's errorContext text is shown unchanged.
		activity.showToast(error.errorContext, Toast.LENGTH_SHORT);
	}
}
