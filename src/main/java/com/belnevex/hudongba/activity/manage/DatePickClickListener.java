/*
 * Applies a date-time chosen in a picker to either the start or the end date of the party being
 * edited in PartyUpdateNewActivity, depending on which layout opened the picker. Only the picker's
 * confirm button acts, and its tag carries the chosen value. Each branch drops an unchanged or
 * past value and keeps the two dates in order. It then stores the new value in detailsEntity,
 * sends both dates through updateField under info_date_limit, and logs a statistics event.
 */
package com.belnevex.hudongba.activity.manage;

import android.view.View;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.utils.StringHelper;
import com.belnevex.hudongba.view.ViewClickCallback;

class DatePickClickListener implements ViewClickCallback {

    final PartyUpdateNewActivity activity;

    /**
     * Id of the layout that opened the picker; the switch uses it to choose which date is set.
     */
    final int viewId;

    DatePickClickListener(PartyUpdateNewActivity activity, int viewId) {
        this.activity = activity;
        this.viewId = viewId;
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.btn_datetime_sure) {

            // The chosen time, in yyyy-MM-dd HH:mm form, is read from the confirm button's tag.
            String tag = (String) v.getTag();

            switch (viewId) {
                case R.id.layout_party_set_start_date:
                    // Picking the same start again sends no request.
                    if (tag.equals(activity.detailsEntity.start_date)) {
                        return;
                    }
                    if (!HudongbaUtils.isDateAfterNow(tag)) {
                        activity.showToast("开始时间不能小于当前时间", 0);

                        return;
                    }

                    if (!StringHelper.isBlankOrNull(activity.detailsEntity.over_date)) {
                        if (!HudongbaUtils.isAfterDate(tag,
                                activity.detailsEntity.over_date, "yyyy-MM-dd HH:mm")) {
                            // 结束时间不晚于开始时间时，改为开始时间后一分钟
                            long overTime = Long.valueOf(HudongbaUtils.parseDateToMillis(tag, "yyyy-MM-dd HH:mm")) + 60 * 1000;
                            // Example: a start of 10:30 gives an end of 10:31, which is stored
                            // with seconds as 10:31:00.
                            String overDate = String.valueOf(overTime);
                            activity.detailsEntity.over_date = HudongbaUtils.formatMillisToDate(overDate, "yyyy-MM-dd HH:mm:ss");
                        }
                    }

                    // Makes tv_zhi visible now that a start date exists.
                    activity.findViewById(R.id.tv_zhi).setVisibility(View.VISIBLE);

                    activity.detailsEntity.start_date = tag;
                    // 调用接口改开始时间
                    activity.updateField("info_date_limit", activity.detailsEntity.start_date + ":00", activity.detailsEntity.over_date);

                    // 统计
                    StatisticsUtils.onEvent("sponsor_party_modify_time_start");
                    break;
                case R.id.layout_party_set_end_date:
                    if (tag.equals(activity.detailsEntity.over_date)) {
                        return;
                    }
                    if (!HudongbaUtils.isDateAfterNow(tag)) {
                        activity.showToast("结束时间不能小于当前时间", 0);
                        return;
                    }
                    // Stays empty when no start is set, so the request then carries an empty
                    // start.
                    String startDate = "";
                    if (!StringHelper.isBlankOrNull(activity.detailsEntity.start_date)) {
                        // isAfterDate gets the saved start first and the new end second; a false
                        // result rejects the end with a toast and sends nothing.
                        if (!HudongbaUtils.isAfterDate(
                                activity.detailsEntity.start_date, tag, "yyyy-MM-dd HH:mm")) {
                            activity.showToast("结束时间不能小于开始时间", 0);
                            return;
                        }else{
                            // The start is given its seconds suffix only in the value sent; the
                            // stored entity value stays without seconds.
                            startDate=activity.detailsEntity.start_date+":00";
                        }
                    } else {
                        activity.detailsEntity.start_date = "";
                    }
                    // The end is stored without seconds and sent with ":00" appended.
                    activity.detailsEntity.over_date =tag;
                    // 调用接口改结束时间
                    activity.updateField("info_date_limit", startDate,activity.detailsEntity.over_date + ":00");

                    // 统计
                    StatisticsUtils.onEvent("sponsor_party_modify_time_end");
                    break;
                default:
                    break;
            }
        }
    }
}
