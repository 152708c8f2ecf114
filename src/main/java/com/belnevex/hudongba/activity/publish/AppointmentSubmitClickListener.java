/*
 * Submits the appointment form when its button is tapped, without logging an event.
 */
package com.belnevex.hudongba.activity.publish;

import android.view.View;

class AppointmentSubmitClickListener implements View.OnClickListener {
    final TemplateAppointmentActivity activity;

    AppointmentSubmitClickListener(TemplateAppointmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.submitForm();
    }
}
