/*
 * Implements UpDownListView.LoadMoreListener; its onRefresh callback asks HistoryInvoiceActivity
 * to load the next page of invoices.
 */
package com.belnevex.hudongba.activity.pay;

import com.belnevex.hudongba.view.UpDownListView;

/**
 * 类--：HistoryInvoiceRefreshListener
 * <p/>
 * 包名--：com.belnevex.hudongba.activity.pay
 */
class HistoryInvoiceRefreshListener implements UpDownListView.LoadMoreListener {
    private final HistoryInvoiceActivity activity;

    HistoryInvoiceRefreshListener(HistoryInvoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadNextPage();
    }
}
