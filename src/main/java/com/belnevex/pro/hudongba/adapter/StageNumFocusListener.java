/*
 * Focus handler for a stage people-count field. It creates the shared StageNumWatcher on first
 * use. On gaining focus it records the row in numFocusPosition before attaching the watcher, and
 * it detaches the watcher on focus loss.
 */
package com.belnevex.pro.hudongba.adapter;

import android.view.View;
import android.widget.EditText;

class StageNumFocusListener implements View.OnFocusChangeListener {
    
    final StageAdapter adapter;
    final int position;
    
    StageNumFocusListener(StageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        EditText editText = (EditText) v;
        if (adapter.numWatcher == null) {
            adapter.numWatcher = adapter.new StageNumWatcher();
        }
        if (hasFocus) {
            adapter.numFocusPosition = position;
            editText.addTextChangedListener(adapter.numWatcher);
        } else {
            editText.removeTextChangedListener(adapter.numWatcher);
        }
    }
}
