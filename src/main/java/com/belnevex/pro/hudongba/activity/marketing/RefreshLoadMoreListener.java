/*
 * Connects the list's pull-to-refresh and load-more gestures to LuckDrawDataActivity.loadData.
 * Each call passes the current lottery status, the win filter and the trimmed search text.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import com.belnevex.hudongba.view.xrecylerview.XRecyclerListener;

class RefreshLoadMoreListener implements XRecyclerListener {
    final LuckDrawDataActivity activity;

    RefreshLoadMoreListener(LuckDrawDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        //执行查询
        activity.loadData(activity.promotionId, 1,activity.lotteryStatus, activity.winFilter,activity.searchEdit.getText().toString().trim());
    }

    @Override
    public void onLoadMore() {
        // pageNo is incremented before the request, so starting from page 1 the next load asks for
        // page 2.
        activity.pageNo++;
        activity.loadData(activity.promotionId, activity.pageNo,activity.lotteryStatus, activity.winFilter,activity.searchEdit.getText().toString().trim());
    }
}
