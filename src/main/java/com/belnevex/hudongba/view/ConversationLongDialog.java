/*
 * A Dialog that closes and consumes the event when the back key is pressed. For every other key it
 * returns false without calling Dialog's handler, so default key handling is skipped. The
 * constructor is protected, so instances come from subclasses or this package.
 */
package com.belnevex.hudongba.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;

public class ConversationLongDialog extends Dialog {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			dismiss();
			return true;
		}
		return false;
	}

	protected ConversationLongDialog(Context context) {
		super(context);
	}

}
