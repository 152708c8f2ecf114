/*
 * Maps BaseRecylerAdapter's hooks onto older callback names. createHolder inflates a
 * RecyclerItemView from the layout id that setLayoutId returns, newViewHolder hands that view to
 * onBindView, and bindItem forwards to onBindViewHolder.
 */
package com.belnevex.hudongba.base;

import android.content.Context;
import android.view.ViewGroup;

/**
 * BaseRecylerAdapter in the form the chat-room adapters are written against: they name their
 * callbacks onBindView, onBindViewHolder and setLayoutId, and their rows RecyclerItemView.
 */
public abstract class BaseRecyclerAdapter<T, VH extends BaseRecyclerAdapter.BaseViewHolder>
        extends BaseRecylerAdapter<T, VH> {

    /**
     * Holds the same Context that was passed to the superclass, for subclasses that read mContext.
     */
    protected Context mContext;

    public BaseRecyclerAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    protected abstract VH onBindView(RecyclerItemView itemView);

    protected abstract void onBindViewHolder(VH holder, int position, T entity);

    protected abstract int setLayoutId();

    @Override
    public ViewFinder createHolder(ViewGroup viewGroup, int viewType) {
        // viewType is not used, so every row inflates the same layout.
        return RecyclerItemView.inflate(context, viewGroup, getLayoutId());
    }

    @Override
    protected VH newViewHolder(ViewFinder holder) {
        // The cast holds for holders made by createHolder, which always builds a RecyclerItemView.
        return onBindView((RecyclerItemView) holder);
    }

    @Override
    protected void bindItem(VH holder, int position, T item) {
        onBindViewHolder(holder, position, item);
    }

    @Override
    protected int getLayoutId() {
        return setLayoutId();
    }

    public static class BaseViewHolder extends BaseRecylerAdapter.ViewHolder {

        public BaseViewHolder(RecyclerItemView itemView) {
            super(itemView);
        }
    }

    public interface OnItemClickListener<T> extends BaseRecylerAdapter.OnItemClickListener<T> {
    }
}
