/*
 * Focus handler for a prize name field. It creates the adapter's single shared NameWatcher on
 * first use. On gaining focus it records this row in nameFocusPosition before attaching the
 * watcher, and it detaches the watcher on focus loss, so only the focused field writes back.
 */
package com.belnevex.pro.hudongba.adapter;

import android.view.View;
import android.widget.EditText;

class NameFocusListener implements View.OnFocusChangeListener {
    
    final PrizeAdapter adapter;
    final int position;
    
    NameFocusListener(PrizeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        EditText editText = (EditText) v;
        if (adapter.nameWatcher == null) {
            adapter.nameWatcher = adapter.new NameWatcher();
        }
        if (hasFocus) {
            adapter.nameFocusPosition = position;
            editText.addTextChangedListener(adapter.nameWatcher);
        } else {
            editText.removeTextChangedListener(adapter.nameWatcher);
        }
    }
}
