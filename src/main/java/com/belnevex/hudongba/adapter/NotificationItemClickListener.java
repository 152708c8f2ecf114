/*
 * Forwards a tap on a whole notification row to the adapter's itemClickListener. It reads the
 * holder's position at click time, so the reported position matches the row's current place in the
 * list.
 */
package com.belnevex.hudongba.adapter;

import android.view.View;

/**
 * Item点击监听
 */
class NotificationItemClickListener implements View.OnClickListener {
    private final NotificationAdapter.NotificationHolder holder;
    private final NotificationAdapter adapter;

    NotificationItemClickListener(NotificationAdapter adapter, NotificationAdapter.NotificationHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        adapter.itemClickListener.onItemClick(v, holder.getPosition());
    }
}
