package com.belnevex.hudongba.utils;

import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.belnevex.pro.hudongba.imagepicker.ImageGridAdapter;

import java.util.Collections;
import java.util.List;

final class ItemDragSwipeCallback extends ItemTouchHelper.Callback {
	final List items;
	final RecyclerView.Adapter adapter;
	final PagerAdapter pagerAdapter;

	ItemDragSwipeCallback(List items, RecyclerView.Adapter adapter, PagerAdapter pagerAdapter) {
		this.items = items;
		this.adapter = adapter;
		this.pagerAdapter = pagerAdapter;
	}

	@Override
	public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
		int dragFlags;
		if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
			// 15 is UP|DOWN|LEFT|RIGHT (1|2|4|8), so grid items drag in all four directions; 3 is
			// UP|DOWN for lists.
			dragFlags = 15;// ItemTouchHelper.UP |
							// ItemTouchHelper.DOWN
							// | ItemTouchHelper.LEFT |
							// ItemTouchHelper.RIGHT
		} else {
			dragFlags = 3;
		}
		// makeFlag(2, ...) fills only the drag action state, so no swipe directions are returned
		// here. The add slot after the last item gets no flags, so it never drags.
		return viewHolder.getAdapterPosition() < items.size() ? makeFlag(2, dragFlags) : 0;
	}

	/**
	 * 当Item被拖动的时候回调
	 * 
	 * @param recyclerView
	 *            RecyclerView
	 * @param source
	 *            拖动的ViewHolder
	 * @param target
	 *            目标位置的ViewHolder
	 * @return Item是否拖动成功
	 */
	@Override
	public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
		// Items move one step at a time by adjacent swaps, so every item in between shifts by one.
		// E.g. from 1 to 3 on [a,b,c,d] gives [a,c,d,b].
		int fromPos = source.getAdapterPosition();
		int toPos = target.getAdapterPosition();
		if (fromPos < toPos) {
			for (int i = fromPos; i < toPos; i++) {
				// toPos does not change inside the loop, so an out-of-range target returns false
				// before any swap.
				if (toPos < items.size())
					Collections.swap(items, i, i + 1);
				else
					return false;
			}
		} else {
			for (int i = fromPos; i > toPos; i--) {
				Collections.swap(items, i, i - 1);
			}
		}
		adapter.notifyItemMoved(fromPos, toPos);
		return true;
	}

	@Override
	public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
		super.clearView(recyclerView, viewHolder);
		// The grid keeps its own copy of items and each cell the position it was bound at, so the
		// new order is handed back once the drag ends; the pager shares items.
		((ImageGridAdapter) adapter).setImages(items);
		pagerAdapter.notifyDataSetChanged();
	}

	/**
	 * 当Item滑动的时候回调
	 * 
	 * @param viewHolder
	 *            拖动的ViewHolder
	 * @param direction
	 *            滑动的方向(向左或向右)
	 */
	@Override
	public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
		// items is shared; the pager adapter and the list adapter are both notified after the
		// removal.
		int pos = viewHolder.getAdapterPosition();
		items.remove(pos);
		pagerAdapter.notifyDataSetChanged();
		adapter.notifyItemRemoved(pos);
	}
}
