/*
 * Sends a tap on a row's rich-text label to rowClickCallback, with the same arguments
 * FormRowClickListener passes for the dashed frame.
 */
package com.belnevex.pro.hudongba.adapter;

import android.view.View;

class FormRowTapListener implements View.OnClickListener {

    FormListAdapter adapter;
    int position;

    FormRowTapListener(FormListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.rowClickCallback.onRowClick(view, position, adapter.entries);
    }
}
