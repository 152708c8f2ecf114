/*
 * Handles a tap on one grid tile's delete icon. It passes the view and the tile position fixed at
 * bind time to the adapter's delete listener, then asks the adapter to redraw.
 */
package com.belnevex.pro.hudongba.imagepicker;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
    final ImageGridAdapter adapter;
    final int position;

    DeleteClickListener(ImageGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.deleteListener.onDelete(view, position);
        adapter.notifyDataSetChanged();
    }
}
