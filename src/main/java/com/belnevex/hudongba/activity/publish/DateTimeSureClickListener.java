/*
 * Confirms a choice from the date-time popup for the culture-template screen, writing the picked
 * time into the activity's party and its date views. The buttonId given at construction chooses
 * which field is set: end date or start date. The picked value comes from the confirm button's
 * tag, and every comparison uses the "yyyy-MM-dd HH:mm" pattern, so times are compared to the
 * minute.
 */
package com.belnevex.hudongba.activity.publish;

import android.view.View;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StringHelper;
import com.belnevex.hudongba.view.ViewClickCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

class DateTimeSureClickListener implements ViewClickCallback {
    final NewTemplateCultureActivity activity;
    final int buttonId;

    DateTimeSureClickListener(NewTemplateCultureActivity activity, int buttonId) {
        this.activity = activity;
        this.buttonId = buttonId;
    }

    @Override
    public void onClick(View view) {
        // Clicks from any view but the confirm button are ignored.
        if (view.getId() == R.id.btn_datetime_sure) {
            String chooseTime = (String) view.getTag();

            switch (buttonId) {
                case R.id.layout_party_set_end_date:// 结束时间
                    // A blank choice also falls to the else branch, so it shows the
                    // end-before-start toast rather than clearing the end date.
                    if (!StringHelper.isBlankOrNull(chooseTime) && HudongbaUtils.isAfterDate(activity.party.start_date,
                            chooseTime, "yyyy-MM-dd HH:mm")) {
                        activity.endDateView.setText(chooseTime);
                        activity.party.end_date = chooseTime;
                    } else {
                        activity.showToast("结束时间不能小于开始时间", 0);
                    }
                    break;

                case R.id.layout_party_set_start_date:
                    // 日期选择
                    String currentTime = new java.text.SimpleDateFormat(
                            "yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis()));
                    // A blank start choice is dropped silently, unlike in the end branch.
                    if (!StringHelper.isBlankOrNull(chooseTime)) {
                        if (HudongbaUtils.isAfterDate(chooseTime,
                                currentTime, "yyyy-MM-dd HH:mm")) {
                            activity.showToast("开始时间不能小于当前时间", 0);
                        } else {
                            // When a stored end date fails this check against the new start, the
                            // end is moved to one minute after the start so the pair stays
                            // ordered. With no end date, only the start is stored.
                            if (!StringHelper.isBlankOrNull(activity.party.end_date) && HudongbaUtils.isAfterDate(
                                        activity.party.end_date, chooseTime, "yyyy-MM-dd HH:mm")) {
                                // 判断开始时间是否大于结束时间  添加结束时间
                                // 如果结束时间在开始时间之前  结束时间就添加一个一分钟的值  在字符串中反馈值
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                                Date d1;
                                try {
                                    d1 = sdf.parse(chooseTime);
                                    // 开始时间加一分钟
                                    String date1 = sdf.format(new Date(d1.getTime() + 1L * 60 * 1000));
                                    activity.findViewById(R.id.tv_zhi).setVisibility(View.VISIBLE);
                                    activity.endDateView.setText(date1);
                                    activity.party.end_date = date1;
                                    activity.startDateView.setText(chooseTime);
                                    activity.party.start_date = chooseTime;
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }


                            } else {
                                activity.findViewById(R.id.tv_zhi).setVisibility(View.VISIBLE);
                                activity.party.start_date = chooseTime;
                                activity.startDateView.setText(chooseTime);
                            }
                        }
                    }
                    break;
                default:
                    break;
            }

        }
    }
}
