/*
 * Click listener whose onClick ignores the click and does nothing.
 */
package com.belnevex.hudongba.utils;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {

	EmptyClickListener() {
	}

	@Override
	public void onClick(View v) {

	}
}
