package com.belnevex.hudongba.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The row holder of BaseRecylerAdapter: RecyclerHolder (views cached by id) under the name its
 * adapters use.
 */
public class ViewFinder extends RecyclerHolder {

    public ViewFinder(Context context, View itemView, ViewGroup parent) {
        super(context, itemView, parent);
    }

    /**
     * Inflates layoutId for a row of parent (not attached; RecyclerView attaches it).
     */
    public static ViewFinder create(Context context, ViewGroup parent, int layoutId) {
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new ViewFinder(context, itemView, parent);
    }

    public <T extends View> T findViewById(int viewId) {
        return findView(viewId);
    }

    public View getConvertView() {
        return getRootView();
    }

    public View getItemView() {
        return getRootView();
    }
}
