/*
 * Implements UpDownListView.RefreshListener by forwarding each refresh gesture to
 * HistoryInvoiceActivity.refreshList, so the list-loading logic stays in the activity.
 */
package com.belnevex.hudongba.activity.pay;

import com.belnevex.hudongba.view.UpDownListView;

/**
 * 类--：HistoryInvoiceLoadMoreListener
 * <p/>
 * 包名--：com.belnevex.hudongba.activity.pay
 */
class HistoryInvoiceLoadMoreListener implements UpDownListView.RefreshListener {
    private final HistoryInvoiceActivity activity;

    HistoryInvoiceLoadMoreListener(HistoryInvoiceActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onRefresh() {
        activity.refreshList();
    }
}
