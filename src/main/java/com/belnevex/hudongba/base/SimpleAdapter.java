/*
 * RecyclerView adapter whose subclasses create SimpleViewHolder objects that bind themselves.
 * onCreateViewHolder delegates to createSimpleViewHolder. onBindViewHolder sets click and
 * long-click listeners on the root view and calls the holder's bind with the item at that
 * position. Items change through setItems and addItems, which both notify a full data change.
 */
package com.belnevex.hudongba.base;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class SimpleAdapter<T> extends RecyclerView.Adapter {
    public List<T> items = new ArrayList<>();
    public Context context;
    /**
     * Listener types are borrowed from BaseListAdapter, so listeners written for either adapter
     * fit both.
     */
    private BaseListAdapter.OnItemClickListener<T> itemClickListener;
    private BaseListAdapter.OnItemLongClickListener<T> itemLongClickListener;
    /**
     * Stored but not read anywhere in this class.
     */
    private int headerCount = 0;

    public SimpleAdapter(Context context) {
        this.context = context;
    }

    public void setHeaderCount(int count) {
        this.headerCount = count;
    }

    public abstract SimpleViewHolder<T> createSimpleViewHolder(ViewGroup parent, int viewType);

    /**
     * Copies the given list's elements into items, so later changes to the caller's list do not
     * affect the adapter.
     */
    public void setItems(List<T> list) {
        this.items.clear();
        this.items.addAll(list);
        notifyDataSetChanged();
    }

    public void addItems(List<T> list) {
        int startIndex = this.items.size();
        this.items.addAll(list);
        notifyDataSetChanged();
    }

    public void bindItem(SimpleViewHolder<T> holder, final int i) {
        if (holder.getRootView() != null) {
            holder.getRootView().setOnClickListener(v -> onItemClicked(i, v));
            holder.getRootView().setOnLongClickListener(v -> onItemLongClicked(i, v));
        }
        // Unlike the click handlers, this reads items.get(i) with no bounds check, so the position
        // must lie inside items or an IndexOutOfBoundsException is thrown.
        holder.bind(holder, items.get(i), i);
    }

    /**
     * The item is looked up when the click happens, so if items changed since the last bind it may
     * be a different item, or null once i is past the end.
     */
    private void onItemClicked(int i, View v) {
        if (itemClickListener != null) {
            T item = null;
            if (i < items.size()) {
                item = items.get(i);
            }
            itemClickListener.onItemClick(v, i, item);
        }
    }

    /**
     * Returns false when no listener is set, so the long press is not consumed.
     */
    private boolean onItemLongClicked(int i, View v) {
        boolean result = false;
        if (itemLongClickListener != null) {
            T item = null;
            if (i < items.size()) {
                item = items.get(i);
            }
            result = itemLongClickListener.onItemLongClick(v, i, item);
        }
        return result;
    }

    public void setOnItemClickListener(BaseListAdapter.OnItemClickListener<T> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSimpleViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Unchecked cast that relies on createSimpleViewHolder returning holders for the same T.
        bindItem((SimpleViewHolder<T>) holder, position);
    }

    /**
     * 根据布局id直接获取该item的根View
     *
     * @param layoutId The layout resource ID of the view.
     * @param parent   The ViewGroup into which the params are attached.
     * @return the inflated view
     */
    @SuppressWarnings("unchecked")
    protected View inflateItemView(@LayoutRes int layoutId, @Nullable ViewGroup parent) {
        return LayoutInflater.from(context).inflate(layoutId, parent, false);
    }

}
