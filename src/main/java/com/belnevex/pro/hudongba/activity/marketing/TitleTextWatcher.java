/*
 * Watches the title input of MoreSettingsActivity. The clear-title button is visible only while
 * text is present, and a toast warns when the length exceeds maxTextLength, the same limit the
 * description watcher checks.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.belnevex.hudongba.utils.ToastUtils;

/**
 * 活动标题输入监听
 */
class TitleTextWatcher implements TextWatcher {

	final MoreSettingsActivity activity;

	TitleTextWatcher(MoreSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
		if (charSequence.length() > 0) {
			activity.clearTitleView.setVisibility(View.VISIBLE);
		} else {
			activity.clearTitleView.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		try {
			// After the edit is applied, this repeats the visibility rule from onTextChanged.
			if (s.length() > 0) {
				activity.clearTitleView.setVisibility(View.VISIBLE);
			} else {
				activity.clearTitleView.setVisibility(View.INVISIBLE);
			}
			// No text is cut: with maxTextLength 30, each edit that leaves 31 or more characters
			// shows the toast again.
			if (s.length() > activity.maxTextLength) {
				ToastUtils.showToast(activity.activity, "标题最多" + activity.maxTextLength + "个字");
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
