/*
 * Logs the save event for an appointment being managed and then submits the form.
 */
package com.belnevex.hudongba.activity.publish;

import android.view.View;

import com.belnevex.hudongba.utils.StatisticsUtils;

class AppointmentSaveClickListener implements View.OnClickListener {
    final TemplateAppointmentActivity activity;

    AppointmentSaveClickListener(TemplateAppointmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The event is logged before submitting, so it is counted even if the submit then fails.
        StatisticsUtils.onEvent("sponsor_management_date_save");
        this.activity.submitForm();
    }
}
