/*
 * Opens MyInvoiceActivity for the tapped history invoice, passing each field of the
 * HistoryInvoiceEntity as a separate intent extra rather than the entity itself.
 */
package com.belnevex.hudongba.activity.pay;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.api.service.result.entity.HistoryInvoiceEntity;

/**
 * 类--：HistoryInvoiceItemClickListener
 * <p/>
 * 包名--：com.belnevex.hudongba.activity.pay
 */
class HistoryInvoiceItemClickListener implements AdapterView.OnItemClickListener {
    private final HistoryInvoiceActivity activity;

    HistoryInvoiceItemClickListener(HistoryInvoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setClass(activity, MyInvoiceActivity.class);

        // The extra keys below are the names the target activity must read back; renaming one on
        // either side yields a missing value with no error.
        HistoryInvoiceEntity entity = (HistoryInvoiceEntity) parent.getItemAtPosition(position);
        intent.putExtra("stateStr", entity.stateStr);
        intent.putExtra("recipient", entity.recipient);
        intent.putExtra("mobile", entity.mobile);
        intent.putExtra("areaLocation", entity.areaLocation);
        intent.putExtra("title", entity.title);
        intent.putExtra("content", entity.content);
        intent.putExtra("money", entity.money);
        intent.putExtra("dateTime", entity.dateTime);
        intent.putExtra("invoicePerson", entity.invoicePerson);
        intent.putExtra("taxpayerNum", entity.taxpayerNum);
        intent.putExtra("invoiceId", entity.invoiceId);

        activity.startActivity(intent);
    }
}
