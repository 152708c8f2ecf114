/*
 * Handles the phone-verification response. onComplete shows a loading dialog, and every result
 * path dismisses it. On success, a next_action of "1" opens FindPswPhoneSetPswActivity with the
 * phone number, code, returned up_key and two fixed extras. Any other value sets result code 10011
 * instead. In both cases the activity then finishes with its right-out animation. Errors only show
 * a toast and leave the screen open.
 */
package com.belnevex.hudongba.activity.pay;

import android.content.Intent;
import android.widget.Toast;

import app.api.service.callback.ValidationVerifyCallback;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultValidationVerifyEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.account.FindPswPhoneSetPswActivity;

/**
 * Callback for verify phone.
 * Description: 验证手机号码 回调
 */
class VerifyPhoneCallback implements ValidationVerifyCallback {
	final VerifyPhoneActivity activity;
	final String phoneNum;
	final String verifyCode;

	VerifyPhoneCallback(VerifyPhoneActivity activity, String phoneNum, String verifyCode) {
		this.activity = activity;
		this.phoneNum = phoneNum;
		this.verifyCode = verifyCode;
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
		activity.showToast(error.errorContext, Toast.LENGTH_SHORT);
	}

	@Override
	public void onValidationVerify(ResultValidationVerifyEntity response) {
		activity.dismissLoadingDialog();
		if ("1".equals(response.next_action)) {
			Intent intent = new Intent(activity, FindPswPhoneSetPswActivity.class);
			intent.putExtra("phoneNum", phoneNum);
			intent.putExtra("verifyCode", verifyCode);
			intent.putExtra("upKey", response.up_key);
			intent.putExtra("fromewhere", "1");
			intent.putExtra("other", true);
			activity.startActivity(intent);
		} else {
			// The empty Intent carries no extras, so the caller gets only the result code.
			activity.setResult(10011, new Intent());
		}
		activity.finishAnimRightOut();
	}
}
