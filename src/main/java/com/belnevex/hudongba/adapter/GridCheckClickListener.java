/*
 * Sends a grid check box click to the adapter's onItemChecked with the path and holder captured
 * when the cell was bound.
 */
package com.belnevex.hudongba.adapter;

import android.view.View;

class GridCheckClickListener implements View.OnClickListener {
    final GalleryGridAdapter adapter;
    final String path;
    final GalleryGridAdapter.GridItemHolder holder;

    GridCheckClickListener(GalleryGridAdapter adapter, String path, GalleryGridAdapter.GridItemHolder holder) {
        this.adapter = adapter;
        this.path = path;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // holder.checkBox is read at click time, and the adapter decides its final checked state.
        adapter.onItemChecked(path, holder.checkBox);
    }
}
