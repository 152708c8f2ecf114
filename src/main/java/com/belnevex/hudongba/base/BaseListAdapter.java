/*
 * Generic RecyclerView adapter over a list of items, where a subclass supplies a layout id, wraps
 * each holder in its own VH type and fills it in bindItem. onCreateViewHolder inflates that layout
 * into a RecyclerHolder. onBindViewHolder sets click and long-click listeners on the holder's root
 * view, looks up the item and hands the typed holder, position and item to bindItem.
 */
package com.belnevex.hudongba.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter itself creates and receives RecyclerHolder instances, so onBindViewHolder casts
 * every holder to RecyclerHolder, and VH exists only as the wrapper built by createHolder.
 */
public abstract class BaseListAdapter<T, VH extends BaseListAdapter.BaseViewHolder> extends RecyclerView.Adapter {
    /**
     * getItems returns this same list, so changes made through it reach the screen only after a
     * notify call.
     */
    public List<T> items = new ArrayList<>();
    public Context context;
    private OnItemClickListener<T> itemClickListener;
    private OnItemLongClickListener<T> itemLongClickListener;
    /**
     * Read only by refreshItem, to turn a data index into an adapter position; every other method
     * indexes items directly.
     */
    private int headerCount = 0;

    public BaseListAdapter(Context context) {
        this.context = context;
    }

    public void setHeaderCount(int count) {
        headerCount = count;
    }

    /**
     * Same as setItems but without notifyDataSetChanged, so the caller must notify before the
     * RecyclerView shows the new contents.
     */
    public void replaceItems(List<T> list) {
        this.items.clear();
        this.items.addAll(list);
    }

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

    public void removeItem(int position) {
        this.items.remove(position);
        notifyDataSetChanged();
    }

    public void refreshItem(int position) {
        // With headerCount 2, refreshItem(0) calls notifyItemChanged(2).
        notifyItemChanged(position + headerCount);
    }

    public List<T> getItems() {
        return items;
    }

    public RecyclerHolder createRecyclerHolder(ViewGroup parent, int viewType) {
        return RecyclerHolder.inflate2(context, parent, getLayoutId());
    }

    public void onBindItem(RecyclerHolder holder, final int i) {
        if (holder.getRootView() != null) {
            // The listeners capture the position i from bind time and are replaced whenever the
            // holder is rebound.
            holder.getRootView().setOnClickListener(v -> onItemClicked(i, v));
            holder.getRootView().setOnLongClickListener(v -> onItemLongClicked(i, v));
        }
        // Past the end of items, bindItem receives a null item, so subclasses must accept null.
        T item = null;
        if (i < items.size()) {
            item = items.get(i);
        }
        // createHolder runs on every bind, so a new VH wraps the same RecyclerHolder each time.
        bindItem(createHolder(holder), i, item);
    }

    /**
     * The item is looked up at click time, so if items changed since the last bind the listener
     * gets whatever now sits at i, or null past the end.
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

    private boolean onItemLongClicked(int i, View v) {
        // Stays false without a listener, leaving the long press unconsumed.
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

    public void setOnItemClickListener(OnItemClickListener<T> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener<T> itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    protected abstract int getLayoutId();

    protected abstract void bindItem(VH holder, int i, T t);

    protected abstract VH createHolder(RecyclerHolder holder);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createRecyclerHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindItem((RecyclerHolder) holder, position);
    }

    /**
     * ViewHolder
     */
    public static class BaseViewHolder {
        public BaseViewHolder(RecyclerHolder holder) {

        }
    }

    /**
     * 单击监听
     *
     * @param <T> Data type
     */
    public interface OnItemClickListener<T> {
        void onItemClick(View view, int position, T data);
    }

    /**
     * 长按监听
     *
     * @param <T> Data type
     */
    public interface OnItemLongClickListener<T> {
        boolean onItemLongClick(View view, int position, T data);
    }

}
