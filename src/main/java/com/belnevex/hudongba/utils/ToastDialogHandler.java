/*
 * Handler used by FileUtils2.saveFile. Message 12 shows msg.obj as a short toast, message 13 shows
 * it in a one-button dialog, and other codes are ignored. msg.obj must be a String, since both
 * cases cast it.
 */
package com.belnevex.hudongba.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

final class ToastDialogHandler extends Handler {
	final Context context;

	ToastDialogHandler(Context context) {
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 12:
			String str = (String) msg.obj;
			HudongbaUtils.showToast(context, str, Toast.LENGTH_SHORT);
			break;
		case 13:
			String str2 = (String) msg.obj;
			DialogUtils.showNoTitleLeftOneButtonDialog(context, (CharSequence) str2, "我知道了", (View.OnClickListener) null);
			break;
		}
	}
}
