/*
 * Bridges the XRecyclerView's pull-down and pull-up gestures to MyCollectNewActivity: refresh goes
 * to refreshCollect and load-more to loadMoreCollect, with no state kept here.
 */
package com.belnevex.hudongba.activity.mine;

import com.belnevex.hudongba.view.xrecylerview.XRecyclerListener;

// 收藏列表下拉刷新、上拉加载
class CollectListRefreshListener implements XRecyclerListener {

    final MyCollectNewActivity activity;

    CollectListRefreshListener(MyCollectNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.refreshCollect();
    }

    @Override
    public void onLoadMore() {
        activity.loadMoreCollect();
    }
}
