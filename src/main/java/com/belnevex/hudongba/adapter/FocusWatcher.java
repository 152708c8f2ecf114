/*
 * Ties an option EditText's focus to its EditableOptionAdapter. Gaining focus records this row's
 * position in owner.focusedPosition and attaches the owner's single shared text watcher, which is
 * created on first use. Losing focus detaches the watcher, so edits are credited to the focused
 * row.
 */
package com.belnevex.hudongba.adapter;

import android.view.View;
import android.widget.EditText;

class FocusWatcher implements View.OnFocusChangeListener {
	final EditableOptionAdapter owner;
	final int position;

	FocusWatcher(EditableOptionAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		EditText editText = (EditText) v;
		if (owner.textWatcher == null) {
			owner.textWatcher = owner.new OptionTextWatcher();
		}
		if (hasFocus) {
			owner.focusedPosition = position;
			editText.addTextChangedListener(owner.textWatcher);
		} else {
			editText.removeTextChangedListener(owner.textWatcher);
		}
	}
}
