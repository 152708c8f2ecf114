/*
 * Reacts only to load-more on the discounts list: it moves pageNo to the next page and asks the
 * activity to fetch it. Pull-to-refresh does nothing.
 */
package com.belnevex.hudongba.activity.mine;

import com.belnevex.hudongba.view.xrecylerview.XRecyclerListener;

class CorrelationDiscountsLoadMoreListener implements XRecyclerListener{
    final CorrelationDiscountsActivity activity;

    CorrelationDiscountsLoadMoreListener(CorrelationDiscountsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        //加载更多
        activity.pageNo++;
        activity.onFooterEvent();
    }
}
