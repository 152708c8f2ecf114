/*
 * Handler that dismisses its BasePopupWindow when a message with code 0 arrives; any other code is
 * ignored.
 */
package com.belnevex.hudongba.view;

import android.os.Handler;
import android.os.Message;

/** 延迟隐藏*/
class BasePopupHandler extends Handler{
	
	final BasePopupWindow popup;
	
	BasePopupHandler(BasePopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			popup.dismiss();
			break;
		}
	}

}
