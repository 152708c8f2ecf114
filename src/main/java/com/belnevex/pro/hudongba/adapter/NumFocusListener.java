/*
 * Focus handler for a prize quantity field. It creates the shared NumWatcher on first use. On
 * gaining focus it records this row in numFocusPosition before attaching the watcher, and it
 * detaches the watcher on focus loss, so only the focused field writes back.
 */
package com.belnevex.pro.hudongba.adapter;

import android.view.View;
import android.widget.EditText;

class NumFocusListener implements View.OnFocusChangeListener {
    
    final PrizeAdapter adapter;
    final int position;
    
    NumFocusListener(PrizeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        EditText editText = (EditText) v;
        if (adapter.numWatcher == null) {
            adapter.numWatcher = adapter.new NumWatcher();
        }
        if (hasFocus) {
            adapter.numFocusPosition = position;
            editText.addTextChangedListener(adapter.numWatcher);
        } else {
            editText.removeTextChangedListener(adapter.numWatcher);
        }
    }
}
