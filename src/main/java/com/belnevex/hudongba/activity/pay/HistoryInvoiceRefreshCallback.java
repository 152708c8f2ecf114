/*
 * Drives HistoryInvoiceActivity through a reload: onBeginConnect hides everything but the loading
 * layout, and each outcome then shows one of the list, empty or network-error layouts. A
 * successful result adds the received invoices to invoiceList and sets pageNum from hasNextPage
 * for the following load-more request.
 */
package com.belnevex.hudongba.activity.pay;

import android.view.View;

import app.api.service.callback.HistoryInvoiceListener;
import app.api.service.result.entity.HistoryInvoiceEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.DialogUtils;

import java.util.List;

/**
 * 类--：HistoryInvoiceRefreshCallback
 * <p/>
 * 包名--：com.belnevex.hudongba.activity.pay
 * <p/>
 * 描述--：下拉刷新回调
 */
class HistoryInvoiceRefreshCallback implements HistoryInvoiceListener {
    private final HistoryInvoiceActivity activity;

    HistoryInvoiceRefreshCallback(HistoryInvoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHistoryInvoicesLoaded(List<HistoryInvoiceEntity> list, String hasNextPage) {
        activity.hasNextPage = hasNextPage;
        // Entries are appended to whatever invoiceList already holds; the list is not cleared in
        // this callback.
        if (list.size() > 0) {
            activity.invoiceList.addAll(list);
            activity.invoiceAdapter.notifyDataSetChanged();
            activity.listView.resetState();
            activity.listLayout.setVisibility(View.VISIBLE);
            activity.emptyLayout.setVisibility(View.GONE);
        } else {
            activity.listLayout.setVisibility(View.GONE);
            activity.emptyLayout.setVisibility(View.VISIBLE);
        }

        // The list view is reset on both branches, so its pull state clears even when the result
        // is empty.
        activity.listView.resetState();
        // Here only "0" counts as the last page, so an unexpected flag such as null sets pageNum
        // to 2, whereas the first-load callback treats it as finished.
        if ("0".equals(activity.hasNextPage)) {
            activity.listView.showFooterFinished();
            activity.pageNum = 1;
        } else {
            activity.pageNum = 2;
        }
        activity.loadingLayout.setVisibility(View.GONE);
        activity.netErrorLayout.setVisibility(View.GONE);
    }

    @Override
    public void onDataError(ResultErrorEntity resultError) {
        activity.loadingLayout.setVisibility(View.GONE);
        activity.netErrorLayout.setVisibility(View.GONE);
        // A data error shows the empty layout plus a hint dialog, while a network error below
        // shows the network-error layout instead.
        activity.emptyLayout.setVisibility(View.VISIBLE);
        activity.listLayout.setVisibility(View.GONE);
        activity.listView.resetState();
        DialogUtils.showErrorHintNew(activity, resultError, "我知道了");
    }

    @Override
    public void onNetError(String msg) {
        activity.loadingLayout.setVisibility(View.GONE);
        activity.netErrorLayout.setVisibility(View.VISIBLE);
        activity.emptyLayout.setVisibility(View.GONE);
        activity.listLayout.setVisibility(View.GONE);
        activity.listView.resetState();
    }

    @Override
    public void onBeginConnect() {
        activity.emptyLayout.setVisibility(View.GONE);
        activity.loadingLayout.setVisibility(View.VISIBLE);
        activity.netErrorLayout.setVisibility(View.GONE);
        activity.listLayout.setVisibility(View.GONE);
    }
}
