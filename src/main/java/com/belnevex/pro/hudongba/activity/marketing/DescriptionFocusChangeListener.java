/*
 * Focus listener for the description field of MoreSettingsActivity; onFocusChange is empty, so
 * gaining or losing focus has no effect.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;

/**
 * 描述获取/失去焦点事件
 */
class DescriptionFocusChangeListener implements View.OnFocusChangeListener {

	final MoreSettingsActivity activity;

	DescriptionFocusChangeListener(MoreSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
	}

}
