/*
 * Holds a refresh result for a later Handler post; run passes the saved type and orders to
 * appendOrders on the fragment reached through the refresh callback.
 */
package com.belnevex.hudongba.activity.manage.filter;

import java.util.List;

/**
 * Delayed task to append list data
 */
class DelayedAppendTask implements Runnable {

    final OrderRefreshCallback callback;
    final String type;
    final List orders;

    DelayedAppendTask(OrderRefreshCallback callback, String type, List orders) {
        this.callback = callback;
        this.type = type;
        this.orders = orders;
    }

    @Override
    public void run() {
        callback.fragment.appendOrders(type, orders);
    }
}
