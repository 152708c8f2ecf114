/*
 * Paging listener for ChooseCouponActivity's list: load-more increments the activity's shared
 * pageNo and requests that page, while refresh does nothing.
 */
package com.belnevex.hudongba.activity.mine;

import com.belnevex.hudongba.view.xrecylerview.XRecyclerListener;

class CouponPagingListener implements XRecyclerListener {
    final ChooseCouponActivity activity;

    CouponPagingListener(ChooseCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        activity.pageNo++;
        activity.loadPage(activity.pageNo);
    }


}
