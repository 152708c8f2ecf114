/*
 * Forwards a tap on a row's redact icon to rowOptionCallback with the position captured at bind
 * time and the adapter's entries list.
 */
package com.belnevex.pro.hudongba.adapter;

import android.view.View;

class FormOptionClickListener implements View.OnClickListener {

    FormListAdapter adapter;
    int position;

    FormOptionClickListener(FormListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.rowOptionCallback.onOptionClick(view, position, adapter.entries);
    }
}
