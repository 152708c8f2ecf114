/*
 * Forwards a click on an option's image to the OptionEditAdapter's image listener, with the row
 * position captured when the row was bound.
 */
package com.belnevex.pro.hudongba.adapter;

import android.view.View;

class OptionImageClickListener implements View.OnClickListener {
    final OptionEditAdapter adapter;
    final int position;

    OptionImageClickListener(final OptionEditAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.imageListener.onImageClick(view, position);
    }
}
