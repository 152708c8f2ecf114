package com.belnevex.hudongba.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * The row holder of BaseRecylerModelAdapter: a SimpleViewHolder that binds its own item, under the
 * name its adapters use.
 */
public abstract class BaseViewHolder2<T> extends SimpleViewHolder<T> {

    public BaseViewHolder2(Context context, View itemView, ViewGroup parent) {
        super(context, itemView, parent);
    }

    public View getItemView() {
        return getRootView();
    }

    public void bindData(BaseViewHolder2<T> holder, T item, int position) {
        bind(holder, item, position);
    }
}
