/*
 * Handler that, for any message, toasts QrCodeSaver.saveMessage with QrCodeSaver.context as they
 * stand when the message is handled.
 */
package com.belnevex.pro.hudongba.utils;

import android.os.Handler;
import android.os.Message;

import com.belnevex.hudongba.utils.ToastUtils;

final class MessageToastHandler extends Handler {
	@Override
	public void handleMessage(Message paramMessage) {
		ToastUtils.showToast(QrCodeSaver.context,
				QrCodeSaver.saveMessage);
	}
}
