/*
 * Runs the unbind popup's delayed work: 1213 passes the clicked view in obj to the listener; 1212
 * dismisses only while the popup still shows, so extra dismiss messages do nothing.
 */
package com.belnevex.hudongba.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class UnbindMobileHandler extends Handler {
	final UnbindMobilePopup popup;

	UnbindMobileHandler(UnbindMobilePopup popup) {
		this.popup = popup;
	}

	@Override
	public void handleMessage(final Message msg) {
		switch (msg.what) {
			case 1213:
				final View homeItem = (View) msg.obj;
				popup.listener.onClick(homeItem);
				break;
			case 1212:
				if (popup.isShowing()) {
					popup.dismiss();
				}
				break;
		}
	}
}
