package com.belnevex.hudongba.activity.mine;

import com.belnevex.hudongba.view.uiview.SwitchButton;
import com.belnevex.pro.hudongba.utils.DialogHelper;

/**
 * Same on/off flow as the other subscription switches, applied to type "2" and stateTwo. Turning
 * it off only opens the confirm dialog, and its buttons do the rest.
 */
class NewSignupSwitchListener implements SwitchButton.OnSwitchCheckedListener {
    final MessageSubscriptionActivity activity;

    NewSignupSwitchListener(MessageSubscriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        if (isChecked) {
            // A stateTwo of 1 comes from the cancel button re-checking the switch. In that case no
            // request is sent. Setting 2 afterwards re-arms it for the next genuine check.
            if (activity.stateTwo != 1) {
                activity.requestSubscribe("2", "1");
            }
            activity.stateTwo = 2;
            return;
        }
        DialogHelper.showCenterDefineDialog(activity, "确定关闭吗？", "关闭后，你将无法接收最新报名的通知提醒", "取消", "确定", new NewSignupCloseConfirmListener(this), new NewSignupCloseCancelListener(this));
    }
}
