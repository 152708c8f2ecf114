/*
 * Saves the appointment in progress as a draft under the "release_date" cache key, then leaves the
 * page.
 */
package com.belnevex.hudongba.activity.publish;

import android.view.View;

class AppointmentDraftSaveListener implements View.OnClickListener {
    final TemplateAppointmentActivity activity;

    AppointmentDraftSaveListener(TemplateAppointmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The whole appointment object is stored, so the draft can be restored later from this
        // key.
        this.activity.localCache.saveObject("release_date", this.activity.appointment);
        this.activity.cancelToast();
        this.activity.closeActivity();
    }
}
