/*
 * Applies the date picked in a date-time picker to ProfileActivity. It shows the date, hides the
 * year tip, stores the date as the birthday and sends it as a profile update.
 */
package com.belnevex.hudongba.activity.account;

import android.view.View;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.view.ViewClickCallback;

//点击事件
class DateSureClickListener implements ViewClickCallback {
    final ProfileActivity activity;

    DateSureClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only clicks on btn_datetime_sure are handled; clicks from other views are ignored.
        switch (v.getId()) {
            case R.id.btn_datetime_sure:
                // The picker delivers the chosen date as the view's tag, so the tag must be a
                // String or the cast throws.
                String selectedDate = (String) v.getTag();
                activity.showYear.setText(selectedDate); //显示选择时间
                activity.showYear.setVisibility(View.VISIBLE);
                activity.bindYearTip.setVisibility(View.GONE);
                activity.birthday = selectedDate;
                activity.bindYearTip.setVisibility(View.GONE);
                // Only the birthday argument is filled; the other three are sent as empty strings.
                activity.updateProfile("", activity.birthday, "", "");
                break;
        }
    }
}
