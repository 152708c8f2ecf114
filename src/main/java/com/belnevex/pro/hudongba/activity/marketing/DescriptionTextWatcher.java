/*
 * Watches the description input of MoreSettingsActivity. The clear-content button is shown only
 * while the text is non-empty, and a toast warns once the length passes the activity's
 * maxTextLength.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.belnevex.hudongba.utils.ToastUtils;

/**
 * 活动描述输入监听
 */
class DescriptionTextWatcher implements TextWatcher {

	final MoreSettingsActivity activity;

	DescriptionTextWatcher(MoreSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
		if (charSequence.length() > 0) {
			activity.clearContentView.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the button's space in the layout, so emptying the
			// field does not shift neighbouring views.
			activity.clearContentView.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence charSequence, int start, int i2, int i3) {

	}

	@Override
	public void afterTextChanged(Editable editable) {
		try {
			if (editable.length() > 0) {
				activity.clearContentView.setVisibility(View.VISIBLE);
			} else {
				activity.clearContentView.setVisibility(View.INVISIBLE);
			}
			// The check is strictly greater and cuts no text: with maxTextLength 50, a
			// 50-character text shows no toast, while every edit that leaves 51 or more characters
			// shows it again.
			if (editable.length() > activity.maxTextLength) {
				ToastUtils.showToast(activity.activity, "描述最多" + activity.maxTextLength + "个字");
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
