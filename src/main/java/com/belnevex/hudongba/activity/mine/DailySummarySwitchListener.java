/*
 * Handles the switch for subscription type "1". Turning it on sends a subscribe request unless
 * stateOne is 1. Turning it off only opens a confirm dialog, and that dialog's two buttons decide
 * what happens next.
 */
package com.belnevex.hudongba.activity.mine;

import com.belnevex.hudongba.view.uiview.SwitchButton;
import com.belnevex.pro.hudongba.utils.DialogHelper;

class DailySummarySwitchListener implements SwitchButton.OnSwitchCheckedListener {
    final MessageSubscriptionActivity activity;

    DailySummarySwitchListener(MessageSubscriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        if (isChecked) {
            // When the cancel button has just set stateOne to 1 and re-checked the switch, this
            // branch sends no request. Setting the field to 2 afterwards lets the next real check
            // subscribe again.
            if (activity.stateOne != 1) {
                activity.requestSubscribe("1", "1");
            }
            activity.stateOne = 2;
            return;
        }
        DialogHelper.showCenterDefineDialog(activity, "确定关闭吗？", "关闭后，你将无法接收每天的报名、收入汇总信息", "取消", "确定", new SubscriptionCloseConfirmListener(this), new SubscriptionCloseCancelListener(this));
    }
}
