/*
 * Tracks which form input of a TextEditAdapter row is being edited. On focus gain it records the
 * input index in focusedInputPosition and attaches the adapter's single shared InputNameWatcher,
 * creating it on first use. On focus loss it detaches that watcher, so only the focused field
 * updates data.
 */
package com.belnevex.pro.hudongba.adapter;

import android.view.View;
import android.widget.EditText;

class InputNameFocusListener implements View.OnFocusChangeListener {
    final TextEditAdapter editAdapter;
    final int index;

    InputNameFocusListener(TextEditAdapter editAdapter, int index) {
        this.editAdapter = editAdapter;
        this.index = index;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        EditText editText = (EditText) v;
        if (editAdapter.inputNameWatcher == null) {
            editAdapter.inputNameWatcher = editAdapter.new InputNameWatcher();
        }

        if (hasFocus) {
            // The index is stored before the watcher is attached, so afterTextChanged writes to
            // the right entry from the first keystroke.
            editAdapter.focusedInputPosition = index;
            //获取焦点 添加TextWatcher
            editText.addTextChangedListener(editAdapter.inputNameWatcher);
        } else {
            //失去焦点 移除TextWatcher
            editText.removeTextChangedListener(editAdapter.inputNameWatcher);
        }

    }
}
