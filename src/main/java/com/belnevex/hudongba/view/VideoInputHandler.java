/*
 * Handles the video input popup's messages: 1212 sets the popup's visibility to GONE, and 1213
 * passes the URL string in obj to the input listener, skipped when none is set.
 */
package com.belnevex.hudongba.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class VideoInputHandler extends Handler {
	final VideoInputPopupWindow popup;

	VideoInputHandler(VideoInputPopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public void handleMessage(final Message msg) {
		switch (msg.what) {
			case 1212:
				popup.setVisibility(View.GONE);
				break;
			case 1213:
				if (popup.inputListener != null) {
					final String url = (String) msg.obj;
					popup.inputListener.onUrlSubmit(url);
				}
				break;
		}
	}
}
