/*
 * Runs queued share-popup messages on the creating thread: 1212 dismisses the popup and 1213 hands
 * the tapped view to its listener.
 */
package com.belnevex.hudongba.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ShareMenuHandler extends Handler {

	final SharePopupWindow popup;

	ShareMenuHandler(SharePopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1212:
				popup.dismiss();
				break;
			case 1213:
				View v = ((View) msg.obj);
				popup.listener.onClick(v);
				break;
		}
	}
}
