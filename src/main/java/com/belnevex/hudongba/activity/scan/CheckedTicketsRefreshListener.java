/*
 * Forwards pull-to-refresh on the ticket list view to the checked-tickets activity, which reloads
 * its list through refreshList.
 */
package com.belnevex.hudongba.activity.scan;

import com.belnevex.hudongba.view.UpDownListView;

/**
 * 待验票信息界面下拉刷新事件
 */
class CheckedTicketsRefreshListener implements UpDownListView.RefreshListener {
    final CheckedTicketsActivity activity;

    CheckedTicketsRefreshListener(CheckedTicketsActivity checkedTicketsActivity) {
        this.activity = checkedTicketsActivity;
    }

    @Override
    public void onRefresh() {
        activity.refreshList();
    }
}
