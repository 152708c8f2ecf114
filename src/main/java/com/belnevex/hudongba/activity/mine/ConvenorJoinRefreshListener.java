/*
 * Each pull on the list view advances partyPageIndex by one and calls loadParties, so every
 * trigger moves to the next page of parties.
 */
package com.belnevex.hudongba.activity.mine;

import com.belnevex.hudongba.view.UpDownListView;

/**
 * 下拉刷新弹框监听接口
 */
class ConvenorJoinRefreshListener implements UpDownListView.LoadMoreListener {
    final ConvenorJoinListActivity activity;  //UI界面

    ConvenorJoinRefreshListener(ConvenorJoinListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.partyPageIndex++;
        activity.loadParties();
    }
}
