/*
 * Connects XRecyclerListener gestures to MyBillActivity: pulling down calls loadBills, and
 * reaching the end of the list calls loadMoreBills.
 */
package com.belnevex.hudongba.activity.pay;

import com.belnevex.hudongba.view.xrecylerview.XRecyclerListener;

/**
 * 类--：MyBillRefreshListener
 * <p/>
 * 包名--：com.belnevex.hudongba.activity.pay
 */
class MyBillRefreshListener implements XRecyclerListener {
    private final MyBillActivity activity;

    MyBillRefreshListener(MyBillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadBills();
    }

    @Override
    public void onLoadMore() {
        activity.loadMoreBills();
    }
}
