/*
 * Discards the saved appointment draft stored under the "release_date" cache key and leaves the
 * page.
 */
package com.belnevex.hudongba.activity.publish;

import android.view.View;

class AppointmentDraftClearListener implements View.OnClickListener {
    final TemplateAppointmentActivity activity;

    AppointmentDraftClearListener(TemplateAppointmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // This is the same key that AppointmentDraftSaveListener writes and a successful publish
        // removes.
        this.activity.localCache.removeObject("release_date");
        this.activity.cancelToast();
        this.activity.closeActivity();
    }
}
