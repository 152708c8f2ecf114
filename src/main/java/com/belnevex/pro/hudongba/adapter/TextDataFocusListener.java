/*
 * Tracks which layer's data field in a TextEditAdapter is being edited. On focus gain it records
 * the position in focusedPosition and attaches the adapter's shared TextDataWatcher, creating it
 * on first use. On focus loss it detaches the watcher, so only the focused field changes layer
 * data.
 */
package com.belnevex.pro.hudongba.adapter;

import android.view.View;
import android.widget.EditText;

class TextDataFocusListener implements View.OnFocusChangeListener {
    final TextEditAdapter editAdapter;
    final int position;

    TextDataFocusListener(TextEditAdapter editAdapter, int position) {
        this.editAdapter = editAdapter;
        this.position = position;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        EditText editText = (EditText) v;
        if (editAdapter.dataWatcher == null) {
            editAdapter.dataWatcher = editAdapter.new TextDataWatcher();
        }

        if (hasFocus) {
            // Set before the watcher is added, so TextDataWatcher updates this layer from the
            // first change onward.
            editAdapter.focusedPosition = position;
            //获取焦点 添加TextWatcher
            editText.addTextChangedListener(editAdapter.dataWatcher);
        } else {
            //失去焦点 移除TextWatcher
            editText.removeTextChangedListener(editAdapter.dataWatcher);
        }

    }
}
