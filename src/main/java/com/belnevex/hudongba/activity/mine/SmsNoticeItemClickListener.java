/*
 * Handles a tap on a notification row in SmsMarketingNewActivity. A row whose is_open is "1" opens
 * its settings. A closed row is enabled through requestSmsStatus at once when state is at least
 * 500, and otherwise only after a two-button low-balance warning.
 */
package com.belnevex.hudongba.activity.mine;

import android.view.View;

import com.belnevex.hudongba.adapter.NotificationAdapter;
import com.belnevex.hudongba.utils.DialogUtils;

/**
 * 消息通知item点击监听器。
 */
class SmsNoticeItemClickListener implements NotificationAdapter.OnItemClickListener {
    final SmsMarketingNewActivity activity;

    SmsNoticeItemClickListener(SmsMarketingNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        if (activity.notificationEntities.get(position).is_open.equals("1")) {
            activity.openNotificationSetting(position);
        } else {
            if (activity.state >= 500) {
                activity.requestSmsStatus(activity.notificationEntities.get(position).type, position);
            } else {
                String content = "短信余额不足500条，开启后请留意短信余额，避免影响活动报名";
                // The first button calls initGlobalMonitor, and the second enables the notice
                // anyway. Example: a state of 499 shows this dialog, while 500 skips it.
                DialogUtils.showNoTitleTwoButtonDialog(activity, content, "去充值", "开启", this::openRecharge, v -> toggleNotice(position, v));
            }
        }
    }

    private void openRecharge(View v) {
        activity.initGlobalMonitor();
    }

    private void toggleNotice(int position, View v) {
        activity.requestSmsStatus(activity.notificationEntities.get(position).type, position);
    }


}
