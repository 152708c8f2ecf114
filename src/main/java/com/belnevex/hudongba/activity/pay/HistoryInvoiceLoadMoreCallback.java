/*
 * Appends a further page of history invoices to HistoryInvoiceActivity's list when the footer asks
 * for more. Unlike the first-load callback, it never clears invoiceList and never switches between
 * the list and empty layouts.
 */
package com.belnevex.hudongba.activity.pay;

import app.api.service.callback.HistoryInvoiceListener;
import app.api.service.result.entity.HistoryInvoiceEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.DialogUtils;

import java.util.List;

/**
 * 类--：HistoryInvoiceLoadMoreCallback
 * <p/>
 * 包名--：com.belnevex.hudongba.activity.pay
 * <p/>
 * 描述--：上拉刷新回调
 */
class HistoryInvoiceLoadMoreCallback implements HistoryInvoiceListener {
    private final HistoryInvoiceActivity activity;

    HistoryInvoiceLoadMoreCallback(HistoryInvoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHistoryInvoicesLoaded(List<HistoryInvoiceEntity> list, String hasNextPage) {
        activity.hasNextPage = hasNextPage;
        if (list.size() > 0) {
            activity.invoiceList.addAll(list);
            activity.invoiceAdapter.notifyDataSetChanged();
        }
        activity.listView.resetFooter();
        // Only the string "0" ends paging; any other flag, including null, advances pageNum, e.g.
        // from 2 to 3 once the second page arrives.
        if ("0".equals(activity.hasNextPage)) {
            activity.listView.showFooterFinished();
        } else {
            activity.pageNum++;
        }
    }

    @Override
    public void onDataError(ResultErrorEntity resultError) {
        // On failure pageNum stays unchanged, so the next load-more request asks for the same page
        // again.
        activity.listView.resetFooter();
        DialogUtils.showErrorHintNew(activity, resultError, "我知道了");
    }

    @Override
    public void onNetError(String msg) {
        activity.listView.resetFooter();
    }

    @Override
    public void onBeginConnect() {

    }
}
