/*
 * Handles a tap on a row's switch in SmsMarketingNewActivity. When state is at least 500, the
 * notice is enabled through requestSmsStatus at once. Below 500, a two-button low-balance dialog
 * offers initGlobalMonitor or enabling anyway. It reads no is_open value, so the same path runs
 * for every row.
 */
package com.belnevex.hudongba.activity.mine;

import android.view.View;

import com.belnevex.hudongba.adapter.NotificationAdapter;
import com.belnevex.hudongba.utils.DialogUtils;

/**
 * 开关切换监听器
 */
class SmsNoticeSwitchListener implements NotificationAdapter.OnChildClickListener {
    final SmsMarketingNewActivity activity;

    SmsNoticeSwitchListener(SmsMarketingNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChildClick(View view, int position) {
        if (activity.state >= 500) {
            activity.requestSmsStatus(activity.notificationEntities.get(position).type, position);
        } else {
            String content = "短信余额不足500条，开启后请留意短信余额，避免影响活动报名";
            DialogUtils.showNoTitleTwoButtonDialog(activity, content, "去充值", "开启", this::openRecharge, v -> toggleNotice(position, v));
        }
    }

    private void openRecharge(View v) {
        activity.initGlobalMonitor();
    }

    private void toggleNotice(int position, View v) {
        activity.requestSmsStatus(activity.notificationEntities.get(position).type, position);
    }



}
