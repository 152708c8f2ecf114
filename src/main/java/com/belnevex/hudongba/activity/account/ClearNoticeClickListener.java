/*
 * On click, clears the notices of PersonalNoticeActivityNew and records a clear-all event chosen
 * by the activity's groupId.
 */
package com.belnevex.hudongba.activity.account;

import android.view.View;

import com.belnevex.hudongba.utils.StatisticsUtils;

//清空
class ClearNoticeClickListener implements View.OnClickListener {
    final PersonalNoticeActivityNew activity;

    ClearNoticeClickListener(PersonalNoticeActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.clearNotices();
        // groupId "0", "1" and "2" each record their own event. Any other groupId, including null,
        // still clears but records nothing.
        if ("0".equals(activity.groupId)) {
            StatisticsUtils.recordEvent("me_informations_system_cleanall");
        } else if ("1".equals(activity.groupId)) {
            StatisticsUtils.recordEvent("me_informations_notice_cleanall");
        } else if ("2".equals(activity.groupId)) {
            StatisticsUtils.recordEvent("me_informations_remind_cleanall");
        }
    }
}
