/*
 * Connects the refund-audit list's pull-to-refresh to refreshAudits and its load-more to loadMore
 * on ReturnMoneyAuditNewActivity.
 */
package com.belnevex.hudongba.activity.manage;

class ReturnMoneyAuditPagingListener implements com.belnevex.hudongba.view.xrecylerview.XRecyclerListener {

    final ReturnMoneyAuditNewActivity activity;

    ReturnMoneyAuditPagingListener(ReturnMoneyAuditNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.refreshAudits();
    }

    @Override
    public void onLoadMore() {
        activity.loadMore();
    }
}
