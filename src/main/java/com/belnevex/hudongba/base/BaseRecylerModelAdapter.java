/*
 * A RecyclerView adapter over a list of T that supports several view types. Subclasses map each
 * position to a type through getItemViewType and build a BaseViewHolder2 per type in createHolder.
 * On each bind the adapter attaches click and long-click handlers to the holder's item view, then
 * lets the holder fill itself through bindData with the item at that index. List edits,
 * offset-adjusted notifications and listener dispatch follow the same steps as BaseRecylerAdapter.
 * The listener setters take that class's listener interfaces.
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

/**
 * <pre>
 *     desc   : 通用 {@link android.support.v7.widget.RecyclerView.Adapter}
 * </pre>
 */
public abstract class BaseRecylerModelAdapter<T> extends
        RecyclerView.Adapter {

    public Context context;
    public LayoutInflater inflater;
    public List<T> items = new ArrayList<>();
    /**
     * Added to a list index only in the insert, range and change notifications. For example, with
     * offset 2, changeItem(0) refreshes adapter position 2.
     */
    private int offset = 0;

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public interface ItemClickListener<T> {
        void onItemClick(View view, int position, T data);
    }

    public interface ItemLongClickListener<T> {
        boolean onItemLongClick(View view, int position, T data);
    }

    private BaseRecylerAdapter.OnItemClickListener<T> onItemClickListener;
    private BaseRecylerAdapter.OnItemLongClickListener<T> onItemLongClickListener;

    public BaseRecylerModelAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the contents without notifying, so a notify call must follow before the list shows
     * the change.
     */
    public void replaceAll(List<T> a) {
        items.clear();
        items.addAll(a);
    }

    public void setData(List<T> datas) {
        items.clear();
        items.addAll(datas);
        notifyDataSetChanged();
    }

    public void appendData(List<T> a) {
        int start = items.size();
        items.addAll(a);
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        items.remove(position);
        notifyDataSetChanged();
    }


    public void moveItem(int fromPosition, int toPosition) {
        notifyItemMoved(fromPosition, toPosition);
    }

    public void insertItem(T item, int position) {
        items.add(position, item);
        notifyItemInserted(position + offset);
    }

    public void insertItems(List<T> datas, int position, int length) {
        for (int i = 0; i < length; i++) {
            // With position 0 and length 2, datas[0] and datas[1] become items 0 and 1, and every
            // old item moves up by two.
            items.add(position + i, datas.get(i));
        }
        notifyItemRangeInserted(position + offset, length);
    }

    public void removeItems(int postion, int length) {
        for (int i = 0; i < length; i++) {
            // Every removal uses the same index because the remaining elements shift left into it.
            items.remove(postion);
        }
        notifyItemRangeRemoved(postion + offset, length);
    }

    public void changeItem(int position) {
        notifyItemChanged(position + offset);
    }

    public List<T> getData() {
        return items;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast relies on createHolder returning BaseViewHolder2<T> for every viewType.
        bindViewHolder((BaseViewHolder2<T>) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * The value returned here is the viewType that RecyclerView later passes to createHolder.
     */
    @Override
    public abstract int getItemViewType(int position);

    public abstract BaseViewHolder2<T> createHolder(ViewGroup parent, int viewType);

    /**
     * Unlike BaseRecylerAdapter, there is no null fallback, so position must be below items.size()
     * or items.get throws.
     */
    public void bindViewHolder(BaseViewHolder2<T> holder, final int position) {

        View v = holder.getItemView();
        // Rows before the items (a list's own headers) at bind time; a click takes the position now.
        final int shift = holder.getAdapterPosition() - position;
        if (v != null) {
            //条目的点击事件
            v.setOnClickListener(view -> {
                // The index is read at click time and shift is subtracted, so added or removed
                // rows since the bind still map to the right item. NO_POSITION clicks are ignored.
                int current = holder.getAdapterPosition();
                if (current != RecyclerView.NO_POSITION) {
                    dispatchItemClick(current - shift, view);
                }
            });
            v.setOnLongClickListener(view -> {
                int current = holder.getAdapterPosition();
                return current != RecyclerView.NO_POSITION
                        && dispatchItemLongClick(current - shift, view);
            });
        }

        //模版设计模式-回调
        holder.bindData(holder, items.get(position), position);
    }

    private void dispatchItemClick(int position, View view) {
        if (onItemClickListener != null) {
            //position是在数组中的索引下标，返回相应的值
            onItemClickListener.onItemClick(view, position,
                    position < items.size() ? items.get(position) : null);
        }
    }

    /**
     * Returns false when no listener is set, which lets the view treat the long press as
     * unhandled.
     */
    private boolean dispatchItemLongClick(int position, View view) {
        if (onItemLongClickListener != null) {
            return onItemLongClickListener.onItemLongClick(view, position,
                    position < items.size() ? items.get(position) : null);
        }
        return false;
    }

    public void setOnItemClickListener(BaseRecylerAdapter.OnItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(BaseRecylerAdapter.OnItemLongClickListener<T> onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    protected View inflateView(@LayoutRes int res, @Nullable ViewGroup parent) {
        // A LayoutInflater is obtained from context on each call, and the view comes back
        // unattached to any parent.
        return LayoutInflater.from(context).inflate(res, null);
    }

}
