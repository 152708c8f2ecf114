/*
 * Attaches the adapter's shared option text watcher to an EditText while it holds focus and
 * detaches it when focus leaves. On gaining focus it also records which row is now the focused
 * one.
 */
package com.belnevex.hudongba.adapter;

import android.view.View;
import android.widget.EditText;

class EditFocusChangeListener implements View.OnFocusChangeListener {
	final JoinOptionAdapter adapter;
	final int position;

	EditFocusChangeListener(JoinOptionAdapter joinOptionAdapter, int position) {
		adapter = joinOptionAdapter;
		this.position = position;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		EditText editText = (EditText) v;
		// The watcher is created only once and then reused by every row.
		if (adapter.textWatcher == null) {
			adapter.textWatcher = adapter.new OptionTextWatcher();
		}
		if (hasFocus) {
			adapter.focusedPosition = position;
			editText.addTextChangedListener(adapter.textWatcher);
		} else {
			editText.removeTextChangedListener(adapter.textWatcher);
		}
	}
}
