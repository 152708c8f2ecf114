/*
 * Forwards a tap on a notification row's open button to the adapter's OnChildClickListener,
 * passing the position captured when the row was bound.
 */
package com.belnevex.hudongba.adapter;

import android.view.View;

/**
 * 点击监听
 */
class ChildClickListener implements View.OnClickListener {
    private final NotificationAdapter adapter;
    private final int position;

    ChildClickListener(NotificationAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.childClickListener.onChildClick(v,position);
    }
}
