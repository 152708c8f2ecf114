/*
 * Forwards a click on a ChangeImageAdapter image to the adapter's childClickListener, passing the
 * clicked view together with the position and holder captured when the row was bound.
 */
package com.belnevex.pro.hudongba.adapter;

import android.view.View;

class ImageClickListener implements View.OnClickListener {
    final ChangeImageAdapter imageAdapter;
    final int position;
    final ChangeImageAdapter.ImageViewHolder holder;

    ImageClickListener(ChangeImageAdapter imageAdapter,int position, ChangeImageAdapter.ImageViewHolder holder) {
        this.imageAdapter = imageAdapter;
        this.position = position;
        this.holder = holder;

    }

    @Override
    public void onClick(View v) {
        // childClickListener is read at click time and must already be set through
        // setChildClickListener.
        imageAdapter.childClickListener.onItemChildClick(v,position,holder);
    }
}
