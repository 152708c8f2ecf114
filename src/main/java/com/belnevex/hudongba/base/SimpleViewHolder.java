/*
 * Holder that caches child views by id and binds its own item through the abstract bind, which
 * SimpleAdapter calls with the holder itself, the item and the position.
 */
package com.belnevex.hudongba.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

public abstract class SimpleViewHolder<T> extends RecyclerView.ViewHolder {

    public Context context;
    private View rootView;
    private SparseArray<View> views;

    public SimpleViewHolder(Context context, View itemView, ViewGroup parent) {
        super(itemView);
        this.context = context;
        rootView = itemView;
        views = new SparseArray<>();
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * 通过viewId获取控件
     *
     * @param viewId control id
     * @return T extends View
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int viewId) {
        // The first lookup of an id calls findViewById and stores the result. A null result stays
        // uncached in effect, because SparseArray.get returns null for it again.
        View view = views.get(viewId);
        if (view == null) {
            view = rootView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public abstract void bind(SimpleViewHolder holder, T item, int position);
}
