/*
 * Handles the delete tap on an image in the picture-ordering list. It removes the tapped entry
 * from the activity's image list and tells the sort adapter about the change, but it never deletes
 * the last remaining image.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.belnevex.pro.hudongba.adapter.SelectImageAdapter;

class ImageDeleteClickListener implements SelectImageAdapter.OnDeleteListener {

    final ChangePicOrderActivity activity;

    ImageDeleteClickListener(ChangePicOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDeleteClick(View view, int pos, RecyclerView.ViewHolder viewHolder, ImageView ivAdd) {
        // At least one image must remain, so when only one is left the tap is ignored.
        if (this.activity.images.size() == 1)
            return;
        // The holder's current adapter position is read instead of the pos argument, and
        // NO_POSITION means the holder is not bound to an item, so nothing is removed.
        int i = viewHolder.getAdapterPosition();
        if (i == RecyclerView.NO_POSITION)
            return;
        this.activity.images.remove(i);
        this.activity.sortAdapter.notifyItemRemoved(i);
        this.activity.sortAdapter.notifyDataSetChanged();
    }
}
