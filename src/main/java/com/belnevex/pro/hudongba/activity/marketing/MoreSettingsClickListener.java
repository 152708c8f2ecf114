/*
 * Click handler that saves MoreSettingsActivity's share settings by calling submitShare with an
 * empty share type.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;

/**
 * 保存修改
 */
class MoreSettingsClickListener implements View.OnClickListener {

	final MoreSettingsActivity activity;

	MoreSettingsClickListener(MoreSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.submitShare("");
	}

}
