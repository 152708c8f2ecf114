/*
 * Forwards a tap on a row's delete icon to rowRemoveCallback with the position captured at bind
 * time and the adapter's entries list.
 */
package com.belnevex.pro.hudongba.adapter;

import android.view.View;

class FormRemoveClickListener implements View.OnClickListener {

    FormListAdapter adapter;
    int position;

    FormRemoveClickListener(FormListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.rowRemoveCallback.onRowRemove(view, position, adapter.entries);
    }
}
