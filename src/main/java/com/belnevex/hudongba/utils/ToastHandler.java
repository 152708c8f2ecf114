/*
 * Handler used by FileUtils2.saveImage. Message 12 shows msg.obj as a long toast, and message 13
 * passes it with the success icon to DialogUtils.showInvoiceSubmitFailed. Other codes are ignored,
 * and msg.obj must be a String.
 */
package com.belnevex.hudongba.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.belnevex.hudongba.R;

final class ToastHandler extends Handler {
	final Context context;

	ToastHandler(Context context) {
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 12:
			String str = (String) msg.obj;
			HudongbaUtils.showToast(context, str, Toast.LENGTH_LONG);
			break;
		case 13:
			String str2 = (String) msg.obj;
			DialogUtils.showInvoiceSubmitFailed(context, str2, R.drawable.icon_submit_success);
			break;
		}
	}
}
