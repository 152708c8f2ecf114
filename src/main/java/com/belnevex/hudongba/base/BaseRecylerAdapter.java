/*
 * A RecyclerView adapter that keeps a list of T and inflates every row from the single layout
 * given by getLayoutId through ViewFinder. On each bind it attaches click and long-click handlers
 * to the row view, wraps the ViewFinder in the subclass's VH through newViewHolder, and passes
 * that holder, the index and the item to bindItem. The mutating methods edit items first and then
 * notify the RecyclerView. The single and range notifications add offset to the list index.
 * Subclasses supply getLayoutId, newViewHolder and bindItem.
 */
package com.belnevex.hudongba.base;

import android.content.Context;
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
public abstract class BaseRecylerAdapter<T, VH extends BaseRecylerAdapter.ViewHolder> extends
        RecyclerView.Adapter {

    public Context context;
    public LayoutInflater inflater;
    public List<T> items = new ArrayList<>();
    /**
     * Added to a list index to get the position used by the insert, range and change
     * notifications. For example, with offset 1, insertItem at index 0 notifies position 1. It
     * stays 0 unless setOffset is called.
     */
    private int offset = 0;

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(View view, int position, T data);
    }

    public interface OnItemLongClickListener<T> {
        boolean onItemLongClick(View view, int position, T data);
    }

    private OnItemClickListener<T> onItemClickListener;
    private OnItemLongClickListener<T> onItemLongClickListener;

    public BaseRecylerAdapter(Context context) {
        this.context = context;
    }

    /**
     * Swaps the contents but sends no notification, so the RecyclerView is not told until a notify
     * call follows.
     */
    public void replaceAll2(List<T> a) {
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
        // Removes by index, so an index outside 0..size-1 throws IndexOutOfBoundsException before
        // any notification.
        items.remove(position);
        notifyDataSetChanged();
    }


    public void moveItem(int fromPosition, int toPosition) {
        // Only the notification is sent and items keeps its order, so a reorder of items has to
        // happen before this call for later binds to match.
        notifyItemMoved(fromPosition, toPosition);
    }

    public void insertItem(T item, int position) {
        items.add(position, item);
        notifyItemInserted(position + offset);
    }

    public void insertItems(List<T> datas, int position, int length) {
        for (int i = 0; i < length; i++) {
            // Each insert lands right after the previous one. With position 2 and length 3,
            // datas[0..2] end up at indices 2, 3 and 4. A length larger than datas.size() throws
            // partway through.
            items.add(position + i, datas.get(i));
        }
        notifyItemRangeInserted(position + offset, length);
    }

    public void removeItems(int postion, int length) {
        for (int i = 0; i < length; i++) {
            // The same index is removed each time because later elements slide down. With postion
            // 1 and length 2, the original items 1 and 2 are removed.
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
        // The cast holds because onCreateViewHolder returns createHolder's ViewFinder.
        bindViewHolder((ViewFinder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }


    /**
     * The item is null when position is at or past items.size().
     */
    protected abstract void bindItem(VH holder, int position, T item);

    /**
     * viewType is ignored, so every row uses the same layout.
     */
    public ViewFinder createHolder(ViewGroup viewGroup, int viewType) {
        return ViewFinder.create(context, viewGroup, getLayoutId());
    }

    public void bindViewHolder(ViewFinder holder, final int position) {

        View v = holder.getConvertView();
        // Rows before the items (a list's own headers) at bind time; a click takes the position now.
        final int shift = holder.getAdapterPosition() - position;
        if (v != null) {
            //条目的点击事件
            v.setOnClickListener(view -> {
                // The position is read at click time, so a row moved by later inserts or removals
                // reports its present index. NO_POSITION (a row being removed or not yet laid out)
                // is skipped.
                int current = holder.getAdapterPosition();
                if (current != RecyclerView.NO_POSITION) {
                    // For example, with one header row bound at adapter position 3 for item 2,
                    // shift is 1. If an earlier row has since been removed, the click reads 2 and
                    // reports index 1.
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
        bindItem(newViewHolder(holder), position,
                position < items.size() ? items.get(position) : null);
    }

    /**
     * Called on every bind, so a fresh VH wraps the same ViewFinder each time.
     */
    protected abstract VH newViewHolder(ViewFinder holder);

    private void dispatchItemClick(int position, View view) {
        if (onItemClickListener != null) {
            //position是在数组中的索引下标，返回相应的值
            onItemClickListener.onItemClick(view, position,
                    position < items.size() ? items.get(position) : null);
        }
    }

    /**
     * With no listener it returns false, so the long click is left unconsumed.
     */
    private boolean dispatchItemLongClick(int position, View view) {
        if (onItemLongClickListener != null) {
            return onItemLongClickListener.onItemLongClick(view, position,
                    position < items.size() ? items.get(position) : null);
        }
        return false;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    protected abstract int getLayoutId();

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener<T> onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    /**
     * The constructor keeps nothing from the ViewFinder, so a subclass must hold whatever views it
     * needs.
     */
    public static class ViewHolder {

        public ViewHolder(ViewFinder viewFinder) {
        }
    }
}
