package com.belnevex.hudongba.base;

import android.content.Context;

/**
 * BaseListAdapter over untyped items, in the form its adapters are written against: they bind a
 * row in bindHolder.
 */
public abstract class BaseHolderAdapter extends BaseListAdapter<Object, BaseListAdapter.BaseViewHolder> {

    public BaseHolderAdapter(Context context) {
        super(context);
    }

    protected abstract void bindHolder(BaseViewHolder holder, int position, Object item);

    @Override
    protected void bindItem(BaseViewHolder holder, int position, Object item) {
        bindHolder(holder, position, item);
    }
}
