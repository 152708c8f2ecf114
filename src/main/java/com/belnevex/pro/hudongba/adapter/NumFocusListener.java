package com.belnevex.pro.hudongba.adapter;

import android.view.View;
import android.widget.EditText;

/**
 * The single NumWatcher is created lazily and attached only while a count field is focused. It is
 * detached again on focus loss.
 */
class NumFocusListener implements View.OnFocusChangeListener {
    
    final PrizeAdapter adapter;
    
    NumFocusListener(PrizeAdapter adapter) {
        this.adapter = adapter;
    }
    
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        EditText editText = (EditText) v;
        if (adapter.numWatcher == null) {
            adapter.numWatcher = adapter.new NumWatcher();
        }
        if (hasFocus) {
            editText.addTextChangedListener(adapter.numWatcher);
        } else {
            editText.removeTextChangedListener(adapter.numWatcher);
        }
    }
}
