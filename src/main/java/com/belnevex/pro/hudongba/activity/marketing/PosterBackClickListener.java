/*
 * Click handler that closes PosterActivity with its right-exit animation through
 * finishAnimRightOut.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;

/**
 * 返回
 */
class PosterBackClickListener implements View.OnClickListener {

	final PosterActivity activity;

	PosterBackClickListener(PosterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finishAnimRightOut();
	}

}
