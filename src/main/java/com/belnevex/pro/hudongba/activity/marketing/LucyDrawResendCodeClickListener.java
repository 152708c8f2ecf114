/*
 * Restarts the resend countdown on the SMS label for 60000 ms, ticking every 1000 ms. It then
 * hides any earlier error text and requests a new code through sendSmsCode(false).
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;

/**
 * 重新获取验证码
 */
class LucyDrawResendCodeClickListener implements View.OnClickListener {

	final LucyDrawWriteOffDetailActivity activity;

	LucyDrawResendCodeClickListener(LucyDrawWriteOffDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.countDownTimer = activity.new SmsCountDownTimer(activity.smsClickText, 60000, 1000);
		activity.countDownTimer.start();
		activity.smsErrorText.setVisibility(View.GONE);
		activity.sendSmsCode(false);
	}

}
