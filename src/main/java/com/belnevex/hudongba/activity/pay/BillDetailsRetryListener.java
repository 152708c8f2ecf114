/*
 * Handles a click on the bill details screen by opening the activity's service fee dialog; the
 * clicked view is not inspected.
 */
package com.belnevex.hudongba.activity.pay;

import android.view.View;

class BillDetailsRetryListener implements View.OnClickListener {
    final BillDetailsActivity activity;

    BillDetailsRetryListener(BillDetailsActivity billDetailsActivity) {
        this.activity = billDetailsActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.showServiceFeeDialog();
    }
}
