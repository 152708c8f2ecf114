/*
 * On click, sends the chosen end time to the activity's server update under the "endTime" field,
 * together with the stored end date and label.
 */
package com.belnevex.hudongba.activity.publish;

import android.view.View;

class EndTimeClickListener implements View.OnClickListener {

    final JoinOptionFormActivity activity;
    final String endDate;
    final String endTimeLabel;
    final String timeText;

    EndTimeClickListener(JoinOptionFormActivity activity, String timeText, String endDate, String endTimeLabel) {
        this.activity = activity;
        this.timeText = timeText;
        this.endDate = endDate;
        this.endTimeLabel = endTimeLabel;
    }

    @Override
    public void onClick(View v) {
        // A blank or whitespace-only time is sent as an empty deadline. Otherwise seconds are
        // appended, so "18:30" becomes "18:30:00".
        if ("".equals(timeText.trim())) {
            activity.updateDeadlineOnServer("endTime", "", "", endDate, endTimeLabel);
        } else {
            String deadline = timeText + ":00";
            activity.updateDeadlineOnServer("endTime", deadline, "", endDate, endTimeLabel);
        }
    }
}
