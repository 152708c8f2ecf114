/*
 * Hides the video input popup through hidePopup when the view this listener is attached to is
 * clicked.
 */
package com.belnevex.hudongba.view;

import android.view.View;

class VideoInputCloseListener implements View.OnClickListener {
	final VideoInputPopupWindow popup;

	VideoInputCloseListener(VideoInputPopupWindow popup) {
		this.popup = popup;

	}

	@Override
	public void onClick(final View v) {
		popup.hidePopup();
	}
}
