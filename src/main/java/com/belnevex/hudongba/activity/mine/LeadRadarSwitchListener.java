package com.belnevex.hudongba.activity.mine;

import com.belnevex.hudongba.view.uiview.SwitchButton;
import com.belnevex.pro.hudongba.utils.DialogHelper;

/**
 * Same on/off flow as the type "1" switch, applied to type "4" and stateFour. Turning it off asks
 * for confirmation first, and the chosen dialog button then settles the state.
 */
class LeadRadarSwitchListener implements SwitchButton.OnSwitchCheckedListener {
    final MessageSubscriptionActivity activity;

    LeadRadarSwitchListener(MessageSubscriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        if (isChecked) {
            // A stateFour of 1 is left by the dialog's cancel path. It stops the re-check from
            // subscribing again. Resetting the field to 2 re-arms the switch for the next real
            // check.
            if (activity.stateFour != 1) {
                activity.requestSubscribe("4", "1");
            }
            activity.stateFour = 2;
            return;
        }
        DialogHelper.showCenterDefineDialog(activity, "确定关闭吗？", "关闭后，你将无法接收线索雷达通知提醒", "取消", "确定", new LeadRadarCloseConfirmListener(this), new LeadRadarCloseCancelListener(this));
    }
}
