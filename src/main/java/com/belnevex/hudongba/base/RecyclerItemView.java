package com.belnevex.hudongba.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The row holder of BaseRecyclerAdapter: a ViewFinder under the name its adapters use.
 */
public class RecyclerItemView extends ViewFinder {

    public RecyclerItemView(Context context, View itemView, ViewGroup parent) {
        super(context, itemView, parent);
    }

    public static RecyclerItemView inflate(Context context, ViewGroup parent, int layoutId) {
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new RecyclerItemView(context, itemView, parent);
    }
}
