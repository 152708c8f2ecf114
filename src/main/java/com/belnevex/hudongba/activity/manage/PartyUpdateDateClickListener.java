/*
 * Checks a time chosen in the date-time picker and writes it into partyDetails as the start or the
 * end time, depending on which layout opened the picker. Only the confirm button is handled, and
 * the picked value comes from its tag as "yyyy-MM-dd HH:mm". Each accepted change is sent through
 * updateInfoField with seconds appended, and a statistics event is logged.
 */
package com.belnevex.hudongba.activity.manage;

import android.view.View;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.utils.StringHelper;
import com.belnevex.hudongba.view.ViewClickCallback;

/**
 * 活动日期选择点击事件
 */
class PartyUpdateDateClickListener implements ViewClickCallback {
    /**
     * Id of the layout that opened the picker; it decides whether the start or the end time is
     * edited.
     */
    final int viewId;
    final PartyUpdateActivity activity;

    PartyUpdateDateClickListener(PartyUpdateActivity activity, int viewId) {
        this.activity = activity;
        this.viewId = viewId;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_datetime_sure) {
            String date = (String) v.getTag();
            switch (viewId) {
                case R.id.layout_party_set_start_date://开始时间
                    // Picking the value already stored does nothing, so no update or statistics
                    // event is sent.
                    if (!date.equals(activity.partyDetails.start_date)) {//修改过时间
                        if (!HudongbaUtils.isDateAfterNow(date)) {
                            activity.showToast("开始时间不能小于当前时间", 0);//开始时间不能小于当前时间
                            return;
                        }
                        if (!StringHelper.isBlankOrNull(activity.partyDetails.over_date)) {//如果结束时间不为空
                            // When the new start is not before the stored end, the end moves to
                            // one minute after the new start. A start of 10:30 is parsed to
                            // millis, 60000 is added, and the result is formatted as 10:31:00,
                            // already with seconds.
                            if (!HudongbaUtils.isAfterDate(date, activity.partyDetails.over_date, "yyyy-MM-dd HH:mm")) {
                                //开始时间的日期大于结束时间，则结束日期向后加1分钟
                                String overTime = HudongbaUtils.formatMillisToDate(String.valueOf(Long.valueOf(HudongbaUtils.parseDateToMillis(date, "yyyy-MM-dd HH:mm")) + 60000L), "yyyy-MM-dd HH:mm:ss");//由于活动时间只精确到分钟，秒默认为0
                                activity.partyDetails.over_date = overTime;
                            }
                        }
                        activity.partyDetails.start_date = date;
                        // ":00" is added to the start here, while over_date is passed exactly as
                        // stored.
                        activity.updateInfoField("info_date_limit", activity.partyDetails.start_date + ":00", activity.partyDetails.over_date);//秒默认00
                        StatisticsUtils.onEvent("sponsor_party_modify_time_start");//统计开始时间修改
                    }
                    break;
                case R.id.layout_party_set_end_date://结束时间
                    if (!date.equals(activity.partyDetails.over_date)) {//修改过时间
                        if (!HudongbaUtils.isDateAfterNow(date)) {
                            activity.showToast("结束时间不能小于当前时间", 0);//结束时间不能小于当前时间
                            return;
                        }
                        String startDate = "";
                        if (!StringHelper.isBlankOrNull(activity.partyDetails.start_date)) {//如果开始时间不为空
                            // An end that is not after the start is rejected, and no field
                            // changes.
                            if (!HudongbaUtils.isAfterDate(activity.partyDetails.start_date, date, "yyyy-MM-dd HH:mm")) {
                                activity.showToast("结束时间不能小于开始时间", 0);//结束时间不能小于开始时间
                                return;
                            } else {
                                startDate = activity.partyDetails.start_date + ":00";
                            }
                        } else {
                            // With no start time, an empty start string is sent together with the
                            // new end.
                            activity.partyDetails.start_date = "";
                        }
                        activity.partyDetails.over_date = date;
                        activity.updateInfoField("info_date_limit", startDate, activity.partyDetails.over_date + ":00");//秒默认00
                        StatisticsUtils.onEvent("sponsor_party_modify_time_end");//统计结束时间修改
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
