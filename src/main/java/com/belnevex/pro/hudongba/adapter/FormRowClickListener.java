/*
 * Forwards a tap on a row's dashed frame to rowClickCallback with the bound position and the
 * entries; the callback must be set before any tap.
 */
package com.belnevex.pro.hudongba.adapter;

import android.view.View;

class FormRowClickListener implements View.OnClickListener {

    FormListAdapter adapter;
    int position;

    FormRowClickListener(FormListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.rowClickCallback.onRowClick(view, position, adapter.entries);
    }
}
