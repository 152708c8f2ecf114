/*
 * Reacts to taps on a fee field that is locked by showing a toast that fee items with existing
 * sign-ups cannot change their amount.
 */
package com.belnevex.hudongba.activity.publish;

import android.view.View;

class AppointmentLockedFeeClickListener implements View.OnClickListener {
    final TemplateAppointmentActivity activity;

    AppointmentLockedFeeClickListener(TemplateAppointmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.showToast("已有报名的费用项不能修改金额", 0);
    }
}
