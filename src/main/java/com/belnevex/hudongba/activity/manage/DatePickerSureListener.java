/*
 * Applies a date picked in the picker to the drill-card screen, showing it in timeText and storing
 * it in selectedTime.
 */
package com.belnevex.hudongba.activity.manage;

import android.view.View;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.view.ViewClickCallback;

class DatePickerSureListener implements ViewClickCallback {
    final UsedDrillCardActivity activity;

    DatePickerSureListener(UsedDrillCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Clicks on any view other than the confirm button are ignored.
        if (view.getId() == R.id.btn_datetime_sure) {
            String time = (String) view.getTag();
            // The label shows the trimmed text, while selectedTime keeps the tag string exactly as
            // it was.
            activity.timeText.setText(time.trim());
            activity.selectedTime = time;
        }
    }
}
