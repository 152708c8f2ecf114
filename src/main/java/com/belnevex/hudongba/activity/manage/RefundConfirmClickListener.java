/*
 * Confirm button for a refund on ReturnMoneyAuditNewActivity. It logs the
 * sponsor_released_enroll_refund_ok statistics event, then asks the activity to submit the refund.
 */
package com.belnevex.hudongba.activity.manage;

import android.view.View;

import com.belnevex.hudongba.utils.StatisticsUtils;

class RefundConfirmClickListener implements View.OnClickListener {
    final ReturnMoneyAuditNewActivity activity;

    RefundConfirmClickListener(ReturnMoneyAuditNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        StatisticsUtils.onEvent("sponsor_released_enroll_refund_ok");
        activity.submitRefund();
    }
}
