/*
 * Drives the UI around a send-verification-code request. onComplete shows a loading dialog, and
 * every result path dismisses it and shows a toast. Only a successful send starts the activity's
 * countdown.
 */
package com.belnevex.hudongba.activity.pay;

import android.widget.Toast;

import app.api.service.callback.VerifyCallback;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultVerifyEntity;

import com.belnevex.hudongba.R;

/**
 * Callback for sending verification code.
 * Description: 发送验证码回调
 */
class SendVerifyCodeCallback implements VerifyCallback {
	final VerifyPhoneActivity activity;

	SendVerifyCodeCallback(VerifyPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete() {
		activity.showLoadingDialog(false);
	}

	@Override
	public void onNetError(String error) {
		activity.dismissLoadingDialog();
		activity.showToast(R.string.send_error_later, Toast.LENGTH_SHORT);
	}

	@Override
	public void onDataError(ResultErrorEntity error) {
		activity.dismissLoadingDialog();
		// A data error shows the server's errorContext text, while a network error shows a fixed
		// string resource.
		activity.showToast(error.errorContext, Toast.LENGTH_SHORT);
	}

	@Override
	public void onVerify(ResultVerifyEntity response) {
		activity.dismissLoadingDialog();
		activity.showToast(R.string.verify_have_send, Toast.LENGTH_SHORT);
		activity.startCountdown();
	}
}
