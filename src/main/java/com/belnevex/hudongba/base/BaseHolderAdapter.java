package com.belnevex.hudongba.base;

import android.content.Context;

/**
 * BaseListAdapter over items of type T, in the form its adapters are written against: they bind a
 * row in bindHolder.
 */
public abstract class BaseHolderAdapter<T> extends BaseListAdapter<T, BaseListAdapter.BaseViewHolder> {

    public BaseHolderAdapter(Context context) {
        super(context);
    }

    protected abstract void bindHolder(BaseViewHolder holder, int position, T item);

    @Override
    protected void bindItem(BaseViewHolder holder, int position, T item) {
        bindHolder(holder, position, item);
    }
}
