/*
 * Maps the list's pull-up onRefresh callback to the activity's loadMore; the first page is not
 * reloaded here.
 */
package com.belnevex.hudongba.activity.shop;

import com.belnevex.hudongba.view.UpDownListView;

/**
 * 上拉加载下一页可添加的活动
 */
class PartyLoadMoreListener implements UpDownListView.LoadMoreListener {
    final ShopAddPartyActivity activity;

    PartyLoadMoreListener(ShopAddPartyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadMore();
    }
}
