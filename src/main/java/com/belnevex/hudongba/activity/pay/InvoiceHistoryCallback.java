/*
 * Moves the invoice screen among its loading, network-error and invoice layouts during the history
 * request. On success it stores the result on the activity before asking the activity to render
 * it.
 */
package com.belnevex.hudongba.activity.pay;

import android.view.View;
import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.HistoryInvoiceEntity;
import app.api.service.result.entity.ResultErrorEntity;

class InvoiceHistoryCallback extends ResultCallbackAdapter {
    final MyInvoiceActivity activity;

    InvoiceHistoryCallback(MyInvoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginConnect() {
        // While connecting, only the loading layout is visible.
        this.activity.loadingLayout.setVisibility(View.VISIBLE);
        this.activity.netErrorLayout.setVisibility(View.GONE);
        this.activity.invoiceLayout.setVisibility(View.GONE);
    }

    @Override
    public void onNetError(String netErrorMsg) {
        this.activity.loadingLayout.setVisibility(View.GONE);
        this.activity.netErrorLayout.setVisibility(View.VISIBLE);
        this.activity.invoiceLayout.setVisibility(View.GONE);
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        // Data errors hide all three layouts, so the screen is left blank, unlike network errors,
        // which show the error layout.
        this.activity.loadingLayout.setVisibility(View.GONE);
        this.activity.netErrorLayout.setVisibility(View.GONE);
        this.activity.invoiceLayout.setVisibility(View.GONE);
    }

    @Override
    public void onComplete(Object result) {
        // The cast assumes the result is a HistoryInvoiceEntity.
        showInvoiceHistory((HistoryInvoiceEntity) result);
    }

    public void showInvoiceHistory(HistoryInvoiceEntity invoiceEntity) {
        // Stored first, so any activity code that reads invoiceEntity during rendering sees the
        // new value.
        this.activity.invoiceEntity = invoiceEntity;
        this.activity.loadingLayout.setVisibility(View.GONE);
        this.activity.netErrorLayout.setVisibility(View.GONE);
        this.activity.invoiceLayout.setVisibility(View.VISIBLE);
        this.activity.showInvoiceHistory(invoiceEntity);
    }
}
