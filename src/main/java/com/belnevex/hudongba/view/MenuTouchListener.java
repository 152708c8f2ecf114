/*
 * Closes the date-time popup with its exit animation when a press starts above the menu layout,
 * that is on the dimmed area over the menu.
 */
package com.belnevex.hudongba.view;

import android.view.MotionEvent;
import android.view.View;

import com.belnevex.hudongba.R;

class MenuTouchListener implements View.OnTouchListener {

	final DateTimePopup form;

	MenuTouchListener(final DateTimePopup pop) {
		this.form = pop;
	}

	@Override
	public boolean onTouch(final View v, final MotionEvent event) {
		final int height = form.contentView.findViewById(R.id.layout_menu).getTop();
		final int y = (int) event.getY();
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (y < height) {
				form.dismissWithAnimation();
			}
		}
		return true;
	}
}
