/*
 * Focus listener for the title field of MoreSettingsActivity; its onFocusChange is empty, so focus
 * changes have no effect.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;

/**
 * 活动标题获取/失去焦点
 */
class TitleFocusChangeListener implements View.OnFocusChangeListener {

	final MoreSettingsActivity activity;

	TitleFocusChangeListener(MoreSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
	}

}
