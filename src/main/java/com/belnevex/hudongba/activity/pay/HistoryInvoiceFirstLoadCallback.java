/*
 * Handles the first page of the history-invoice list for HistoryInvoiceActivity: a non-empty
 * result replaces invoiceList and shows the list, while an empty one shows the empty layout. It
 * then resets the list view, sets pageNum from the hasNextPage flag so the next load-more request
 * asks for page 2, and hides the loading and network-error layouts. Both error hooks only reset
 * the list view's state, and a data error also shows a hint dialog.
 */
package com.belnevex.hudongba.activity.pay;

import android.view.View;

import app.api.service.callback.HistoryInvoiceListener;
import app.api.service.result.entity.HistoryInvoiceEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.DialogUtils;

import java.util.List;

/**
 * 类--：HistoryInvoiceFirstLoadCallback
 * <p/>
 * 包名--：com.belnevex.hudongba.activity.pay
 * <p/>
 * 描述--：首次加载回调
 */
class HistoryInvoiceFirstLoadCallback implements HistoryInvoiceListener {
    private final HistoryInvoiceActivity activity;

    HistoryInvoiceFirstLoadCallback(HistoryInvoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHistoryInvoicesLoaded(List<HistoryInvoiceEntity> list, String hasNextPage) {
        // The flag is stored on the activity first because the paging decision below reads it from
        // there.
        activity.hasNextPage = hasNextPage;
        if (list.size() > 0) {
            activity.invoiceList.clear();
            activity.invoiceList.addAll(list);
            activity.invoiceAdapter.notifyDataSetChanged();
            activity.listView.setVisibility(View.VISIBLE);
            activity.emptyLayout.setVisibility(View.GONE);
        } else {
            activity.listView.setVisibility(View.GONE);
            activity.emptyLayout.setVisibility(View.VISIBLE);
        }

        activity.listView.resetState();
        // Only the exact string "1" means more pages; any other value, including null, marks the
        // footer finished and leaves pageNum at 1.
        if ("1".equals(activity.hasNextPage)) {
            activity.pageNum = 2;
        } else {
            activity.pageNum = 1;
            activity.listView.showFooterFinished();
        }
        activity.loadingLayout.setVisibility(View.GONE);
        activity.netErrorLayout.setVisibility(View.GONE);
    }

    @Override
    public void onDataError(ResultErrorEntity resultError) {
        activity.listView.resetState();
        DialogUtils.showErrorHintNew(activity, resultError, "我知道了");
    }

    @Override
    public void onNetError(String msg) {
        activity.listView.resetState();
    }

    @Override
    public void onBeginConnect() {

    }
}
