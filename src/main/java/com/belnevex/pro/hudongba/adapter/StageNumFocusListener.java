package com.belnevex.pro.hudongba.adapter;

import android.view.View;
import android.widget.EditText;

/**
 * The single StageNumWatcher is created lazily and attached only while a count field has focus. It
 * is removed on focus loss.
 */
class StageNumFocusListener implements View.OnFocusChangeListener {
    
    final StageAdapter adapter;
    
    StageNumFocusListener(StageAdapter adapter) {
        this.adapter = adapter;
    }
    
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        EditText editText = (EditText) v;
        if (adapter.numWatcher == null) {
            adapter.numWatcher = adapter.new StageNumWatcher();
        }
        if (hasFocus) {
            editText.addTextChangedListener(adapter.numWatcher);
        } else {
            editText.removeTextChangedListener(adapter.numWatcher);
        }
    }
}
