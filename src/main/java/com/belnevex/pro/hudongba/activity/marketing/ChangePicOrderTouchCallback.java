/*
 * Drag-to-reorder support for the image list of ChangePicOrderActivity. An ItemTouchHelper drives
 * this callback, which reorders activity.images in place and reports each move or removal to
 * activity.sortAdapter, keeping the list and the screen in step.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import java.util.Collections;

class ChangePicOrderTouchCallback extends ItemTouchHelper.Callback {

    private final ChangePicOrderActivity activity;

    ChangePicOrderTouchCallback(ChangePicOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags;
        // Grids may drag in all four directions, other layout managers only up and down; only drag
        // flags are returned.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        } else {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        }

        return makeFlag(ItemTouchHelper.ACTION_STATE_DRAG, dragFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int fromPosition = viewHolder.getAdapterPosition();
        int toPosition = target.getAdapterPosition();

        // Adjacent swaps shift the items in between by one, rather than exchanging two items. For
        // example, moving from 1 to 4 swaps (1,2), (2,3) and (3,4), so item 1 lands at 4 and items
        // 2 to 4 move up one place.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(activity.images, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(activity.images, i, i - 1);
            }
        }

        activity.sortAdapter.notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
        int position = viewHolder.getAdapterPosition();
        activity.images.remove(position);
        activity.sortAdapter.notifyItemRemoved(position);
    }
}
