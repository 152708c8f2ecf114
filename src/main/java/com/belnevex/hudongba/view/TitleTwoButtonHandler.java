/*
 * Carries out the popup's delayed work: message 1213 hands the clicked view, stored in obj, to the
 * popup's listener, and 1212 dismisses the popup.
 */
package com.belnevex.hudongba.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class TitleTwoButtonHandler extends Handler {
	final TitleTwoButtonPopup popup;

	TitleTwoButtonHandler(TitleTwoButtonPopup popup) {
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
				popup.dismiss();
				break;
		}
	}
}
