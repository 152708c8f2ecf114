/*
 * Focus handler for a stage money field. It creates the adapter's shared StageMoneyWatcher on
 * first use. On gaining focus it records the row in moneyFocusPosition before attaching the
 * watcher, and it detaches the watcher on focus loss; the per-row MoneyFormatWatcher is not
 * affected.
 */
package com.belnevex.pro.hudongba.adapter;

import android.view.View;
import android.widget.EditText;

class StageMoneyFocusListener implements View.OnFocusChangeListener {
    
    final StageAdapter adapter;
    final int position;
    
    StageMoneyFocusListener(StageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        EditText editText = (EditText) v;
        if (adapter.moneyWatcher == null) {
            adapter.moneyWatcher = adapter.new StageMoneyWatcher();
        }
        if (hasFocus) {
            adapter.moneyFocusPosition = position;
            editText.addTextChangedListener(adapter.moneyWatcher);
        } else {
            editText.removeTextChangedListener(adapter.moneyWatcher);
        }
    }
}
