package com.belnevex.hudongba.activity.pay;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.HistoryInvoiceEntity;
import app.api.service.result.entity.ResultErrorEntity;

/**
 * Switches between the loading, network-error and invoice layouts. Only one of them is visible at
 * a time.
 */
class InvoiceHistoryCallback extends ResultCallbackAdapter {
    final MyInvoiceActivity activity;

    InvoiceHistoryCallback(MyInvoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginConnect() {
        this.activity.loadingLayout.setVisibility(0);
        this.activity.netErrorLayout.setVisibility(8);
        this.activity.invoiceLayout.setVisibility(8);
    }

    @Override
    public void onNetError(String netErrorMsg) {
        this.activity.loadingLayout.setVisibility(8);
        this.activity.netErrorLayout.setVisibility(0);
        this.activity.invoiceLayout.setVisibility(8);
    }

    /**
     * A data error hides all three layouts, so no layout shows at all.
     */
    @Override
    public void onDataError(ResultErrorEntity error) {
        this.activity.loadingLayout.setVisibility(8);
        this.activity.netErrorLayout.setVisibility(8);
        this.activity.invoiceLayout.setVisibility(8);
    }

    @Override
    public void onComplete(Object result) {
        // Assumes the result is a HistoryInvoiceEntity; any other type throws ClassCastException.
        showInvoiceHistory((HistoryInvoiceEntity) result);
    }

    /**
     * invoiceEntity is stored before binding, so later actions on the screen read this entity.
     */
    public void showInvoiceHistory(HistoryInvoiceEntity invoiceEntity) {
        this.activity.invoiceEntity = invoiceEntity;
        this.activity.loadingLayout.setVisibility(8);
        this.activity.netErrorLayout.setVisibility(8);
        this.activity.invoiceLayout.setVisibility(0);
        this.activity.showInvoiceHistory(invoiceEntity);
    }
}
