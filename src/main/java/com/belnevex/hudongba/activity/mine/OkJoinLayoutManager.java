/*
 * Linear layout manager that reports it cannot scroll vertically, so the RecyclerView using it
 * does not scroll vertically by itself.
 */
package com.belnevex.hudongba.activity.mine;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

class OkJoinLayoutManager extends LinearLayoutManager {
    final OkJoinActivity activity;

    OkJoinLayoutManager(OkJoinActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
