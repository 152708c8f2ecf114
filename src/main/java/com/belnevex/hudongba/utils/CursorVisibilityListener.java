/*
 * Shows the EditText's cursor while the keyboard helper reports the soft keyboard visible, and
 * hides it once the keyboard is reported hidden.
 */
package com.belnevex.hudongba.utils;

import android.widget.EditText;

final class CursorVisibilityListener implements KeyboardVisibilityHelper.KeyboardVisibilityListener {
	final EditText editText;

	CursorVisibilityListener(EditText editText) {
		this.editText = editText;
	}

	@Override
	public void onVisibilityChanged(boolean visible) {
		if (visible) {
			editText.setCursorVisible(true);// 显示光标
		} else {
			editText.setCursorVisible(false);// 隐藏光标
		}
	}
}
