/*
 * Starts the unbind popup's exit animation when a press goes down above the top of the menu
 * layout; it returns true, so every touch reaching the content view is consumed.
 */
package com.belnevex.hudongba.view;

import android.view.MotionEvent;
import android.view.View;

import com.belnevex.hudongba.R;

class UnbindMobileTouchListener implements View.OnTouchListener {
	final UnbindMobilePopup popup;

	UnbindMobileTouchListener(UnbindMobilePopup popup) {
		this.popup = popup;
	}

	@Override
	public boolean onTouch(final View v, final MotionEvent event) {
		final int height = popup.contentView.findViewById(R.id.layout_back_menu).getTop();
		final int y = (int) event.getY();
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (y < height) {
				popup.dismissWithAnimation();
			}
		}
		return true;
	}

}
