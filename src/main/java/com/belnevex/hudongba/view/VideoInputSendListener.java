/*
 * On click, passes the popup's URL edit field to submitUrl on the same popup.
 */
package com.belnevex.hudongba.view;

import android.view.View;

class VideoInputSendListener implements View.OnClickListener {
	final VideoInputPopupWindow popup;

	VideoInputSendListener(VideoInputPopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(final View v) {
		popup.submitUrl(popup.urlEdit);
	}
}
