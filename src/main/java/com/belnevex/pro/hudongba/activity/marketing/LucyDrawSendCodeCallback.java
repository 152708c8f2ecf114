/*
 * Handles the response to an SMS-code request from LucyDrawWriteOffDetailActivity. A loading
 * dialog is shown when the connection begins and dismissed on every outcome. Network errors show a
 * hint dialog and data errors show an error dialog. On success, and only when startCountdown is
 * true, the SMS dialog is opened and the isPass flag in the JSON picks the countdown length.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;

import org.json.JSONObject;

/**
 * 发送验证码成功
 */
class LucyDrawSendCodeCallback extends ResultCallbackAdapter {

	final LucyDrawWriteOffDetailActivity activity;
	/**
	 * When false, the response is still parsed, but no dialog or timer is touched.
	 */
	final boolean startCountdown;

	LucyDrawSendCodeCallback(LucyDrawWriteOffDetailActivity activity, boolean startCountdown) {
		this.activity = activity;
		this.startCountdown = startCountdown;
	}

	@Override
	public void onComplete(Object object) {
		handleSendCodeResult((String) object);
	}

	@Override
	public void onNetError(String errorMessage) {
		activity.dismissLoadingDialog();
		activity.showHintDialog(R.string.send_error_later);
	}

	@Override
	public void onDataError(ResultErrorEntity entity) {
		activity.dismissLoadingDialog();
		activity.showErrorDialog(entity);
	}

	@Override
	public void onBeginConnect() {
		activity.showLoadingDialog(false);
	}

	/**
	 * 处理发送短信验证码结果
	 */
	public void handleSendCodeResult(String msg) {
		activity.dismissLoadingDialog();

		try {
			JSONObject jsonObject = new JSONObject(msg);
			// getString throws if isPass is missing or the text is not JSON; the catch below then
			// skips all dialog and timer work.
			String isPass = jsonObject.getString("isPass");
			// 发送验证码
			if (startCountdown) {
				// The running timer is cancelled before a new one is assigned, so the old
				// countdown stops writing to smsClickText.
				if (activity.countDownTimer != null)
					activity.countDownTimer.cancel();
				// If showSmsDialog returns null, no countdown is started.
				if (activity.showSmsDialog(activity) == null)
					return;

				if (isPass.equals("1")) {
					activity.countDownTimer = activity.new SmsCountDownTimer(activity.smsClickText, 60000, 1000);
					activity.countDownTimer.start();
				} else {
					// reTrySecond is given in seconds: "45" gives 45000 ms. A non-numeric value
					// throws and is caught below, and since the old timer was already cancelled,
					// no countdown runs.
					int time = Integer.parseInt(jsonObject.getString("reTrySecond")) * 1000;
					// 倒计时
					activity.countDownTimer = activity.new SmsCountDownTimer(activity.smsClickText, time, 1000);
					activity.countDownTimer.start();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
