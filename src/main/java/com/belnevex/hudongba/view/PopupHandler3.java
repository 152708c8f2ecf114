/*
 * Message handler for YearDayPickerPopup: code 1212 dismisses the popup, and 1213 passes the
 * clicked view in msg.obj to the popup's click callback.
 */
package com.belnevex.hudongba.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class PopupHandler3 extends Handler{

	final YearDayPickerPopup popup;
	
	PopupHandler3(YearDayPickerPopup popup) {
		this.popup = popup;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1212:
			popup.dismiss();
			break;
		case 1213:
			View v =  (View) msg.obj;
			popup.listener.onClick(v);
			break;
		}
	}

}
