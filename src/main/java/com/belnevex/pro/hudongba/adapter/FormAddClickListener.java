/*
 * Forwards a tap on a row's add icon to rowAddCallback with the position captured at bind time and
 * the adapter's entries. It also passes that row's redact bar and add icon from the holder, so the
 * callback can change them directly.
 */
package com.belnevex.pro.hudongba.adapter;

import android.view.View;

class FormAddClickListener implements View.OnClickListener {

    FormListAdapter adapter;
    int position;
    FormListAdapter.FormViewHolder holder;

    FormAddClickListener(FormListAdapter adapter, int position, FormListAdapter.FormViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        adapter.rowAddCallback.onRowAdd(view, position, holder.formRedactLayout, holder.addIcon, adapter.entries);
    }
}
