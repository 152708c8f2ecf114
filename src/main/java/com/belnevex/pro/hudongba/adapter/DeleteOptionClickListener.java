/*
 * Forwards a click on an option row's delete icon to the OptionEditAdapter's delete listener, with
 * the row position fixed when the row was bound.
 */
package com.belnevex.pro.hudongba.adapter;

import android.view.View;

class DeleteOptionClickListener implements View.OnClickListener {
    final OptionEditAdapter adapter;
    final int position;

    DeleteOptionClickListener(final OptionEditAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.deleteListener.onDelete(v, position);
    }
}
