/*
 * RecyclerView holder that keeps the inflated root view and caches child views by id.
 */
package com.belnevex.hudongba.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class RecyclerHolder extends RecyclerView.ViewHolder {

    private Context context;
    private View rootView;
    private SparseArray<View> views;

    public RecyclerHolder(Context context, View itemView, ViewGroup parent) {
        super(itemView);
        this.context = context;
        rootView = itemView;
        views = new SparseArray<>();
    }

    public View getRootView() {
        return rootView;
    }

    public static RecyclerHolder inflate2(Context context, ViewGroup parent, int layoutId) {
        // attachToRoot is false, so the parent supplies layout params while the RecyclerView
        // itself adds the view.
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new RecyclerHolder(context, itemView, parent);
    }

    /**
     * 通过viewId获取控件
     *
     * @param viewId control id
     * @return T extends View
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int viewId) {
        // The first lookup of an id runs findViewById and stores the result. A null result is
        // stored too, but SparseArray.get then returns null again, so a missing view is searched
        // for on every call. The cast to T is unchecked and fails only at the caller's assignment.
        View view = views.get(viewId);
        if (view == null) {
            view = rootView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }
}
