/*
 * Forwards a tap on one popup row to the FormPopupAdapter's callback, passing the position fixed
 * when getView built it and the adapter's entries.
 */
package com.belnevex.pro.hudongba.adapter;

import android.view.View;

class FormPopupClickListener implements View.OnClickListener {

    FormPopupAdapter adapter;
    int position;

    FormPopupClickListener(FormPopupAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.callback.onPopupItemClick(view, position, adapter.entries);
    }
}
