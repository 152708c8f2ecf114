/*
 * A LinearLayoutManager that refuses vertical scrolling, so the list it lays out never scrolls
 * vertically by itself.
 */
package com.belnevex.hudongba.activity;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

class NonScrollingLayoutManager extends LinearLayoutManager {
    final TabTourActivity activity;

    NonScrollingLayoutManager(TabTourActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
