package com.belnevex.hudongba.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

final class KeyboardToggleTask extends TimerTask {
	final Context context;

	KeyboardToggleTask(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		// Runs on the main thread after the delay; context must stay valid until the task fires.
		final InputMethodManager im = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		im.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
