/*
 * Runs an Alipay payment off the main thread, because PayTask.pay waits for the payment to finish.
 * The result string is then posted to the activity's handler as a message with what 1.
 */
package com.belnevex.hudongba.activity.pay;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * 支付runnable
 */
class PayRunnable implements Runnable {

	final ChosePayMethodActivity activity;

	final String payInfo;

	PayRunnable(ChosePayMethodActivity activity, String payInfo) {

		this.activity = activity;

		this.payInfo = payInfo;
	}

	@Override
	public void run() {
		// 构造PayTask 对象
		PayTask alipay = new PayTask(activity);
		// 调用支付接口，获取支付结果
		String result = alipay.pay(payInfo, true);

		Message msg = new Message();
		msg.what = 1;
		msg.obj = result;
		activity.handler.sendMessage(msg);
	}

}
