/*
 * Lets a long press drag a list row up or down. Each onMove shifts the row's element in the list
 * from getItems one step at a time until it reaches the target slot, then tells the adapter the
 * row moved. Swiping is off, so onSwiped does nothing.
 */
package com.belnevex.hudongba.view.xrecylerview;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.belnevex.hudongba.base.BaseListAdapter;

import java.util.Collections;
import java.util.List;

/**
 * 长按上下拖动列表条目换位置：拖过哪一条就和它交换 adapter 里的数据。
 */
public class DragItemCallback extends ItemTouchHelper.Callback {

    private final BaseListAdapter<?, ?> adapter;

    public DragItemCallback(BaseListAdapter<?, ?> adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();
        List<?> items = adapter.getItems();
        // A position of -1 (no adapter position) or one past the end of the list refuses the move.
        if (from < 0 || to < 0 || from >= items.size() || to >= items.size()) {
            return false;
        }
        // Adjacent swaps move one element and shift the ones between: [A, B, C, D] moved from 0 to
        // 2 gives [B, C, A, D].
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(items, i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(items, i, i - 1);
            }
        }
        adapter.notifyItemMoved(from, to);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }
}
