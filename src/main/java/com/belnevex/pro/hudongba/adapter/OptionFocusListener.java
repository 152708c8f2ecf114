/*
 * Attaches the adapter's shared text watcher to an option's field when the field gains focus,
 * recording that row as focusPosition, and removes the watcher when focus leaves. The watcher is
 * created on first use.
 */
package com.belnevex.pro.hudongba.adapter;

import android.view.View;
import android.widget.EditText;

class OptionFocusListener implements View.OnFocusChangeListener {

    final OptionEditAdapter adapter;

    final int position;

    OptionFocusListener(final OptionEditAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // The cast assumes this listener is only set on EditText views.
        final EditText edittext = (EditText) view;
        if ((adapter.textWatcher) == null) {
            adapter.textWatcher = adapter.new OptionTextWatcher();
        }

        if (hasFocus) {
            adapter.focusPosition = position;
            edittext.addTextChangedListener(adapter.textWatcher);
        } else {
            edittext.removeTextChangedListener(adapter.textWatcher);
        }
    }
}
