/*
 * Closes the appointment activity whenever it receives any message; the message content is not
 * read.
 */
package com.belnevex.hudongba.activity.publish;

import android.os.Handler;
import android.os.Message;

class AppointmentRefreshHandler extends Handler {
    final TemplateAppointmentActivity activity;

    AppointmentRefreshHandler(TemplateAppointmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        this.activity.closeActivity();
    }
}
