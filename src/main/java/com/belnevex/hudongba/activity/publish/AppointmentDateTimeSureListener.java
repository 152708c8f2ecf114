/*
 * Handles the confirm button of a date-time picker and writes the picked start time into the
 * appointment being published, then refreshes the submit button so it reflects the new value.
 */
package com.belnevex.hudongba.activity.publish;

import android.view.View;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StringHelper;
import com.belnevex.hudongba.view.ViewClickCallback;

class AppointmentDateTimeSureListener implements ViewClickCallback {
    final TemplateAppointmentActivity activity;

    AppointmentDateTimeSureListener(TemplateAppointmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_datetime_sure) {
            String dateTime = (String) view.getTag();
            String current = HudongbaUtils.formatNow("yyyy-MM-dd HH:mm");
            // A blank or missing tag means nothing was picked, so the click is ignored and the
            // appointment stays unchanged.
            if (StringHelper.isBlankOrNull(dateTime)) {
                return;
            }
            // When isAfterDate reports the picked value against the current minute, only a toast
            // is shown and no field changes.
            if (HudongbaUtils.isAfterDate(dateTime, current, "yyyy-MM-dd HH:mm")) {
                this.activity.showToast("开始时间不能小于当前时间", 0);
            } else {
                // The picked value has minute precision in the yyyy-MM-dd HH:mm pattern, so ":00"
                // is appended for seconds in the stored value while the label shows it without
                // seconds.
                this.activity.appointment.start_date = dateTime + ":00";
                this.activity.startTimeText.setText(dateTime);
                this.activity.updateSubmitButton();
            }
        }
    }
}
