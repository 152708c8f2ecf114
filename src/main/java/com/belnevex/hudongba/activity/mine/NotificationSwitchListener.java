/*
 * Reacts to the notification switch. Turning it on sets status "1" and shows the trigger layout,
 * plus the audit layout when the activity's type is "6". Turning it off takes effect only through
 * a confirm dialog showing ruleDesc, whose buttons either complete the close or turn the switch
 * back on.
 */
package com.belnevex.hudongba.activity.mine;

import android.view.Gravity;
import android.view.View;

import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.view.uiview.SwitchButton;

class NotificationSwitchListener implements SwitchButton.OnSwitchCheckedListener {
    final NotificationSettingActivity activity;

    NotificationSwitchListener(NotificationSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(SwitchButton button, boolean isChecked) {
        if (isChecked) {
            activity.status = "1";
            activity.triggerLayout.setVisibility(View.VISIBLE);
            if (activity.type.equals("6")) {
                activity.auditLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // Until a dialog button is pressed, status keeps its earlier value even though the
            // switch already shows off.
            DialogUtils.showTwoButtonDialog(activity, "确定关闭吗？", activity.ruleDesc,
                    "确定", "取消", Gravity.CENTER,
                    new NotificationCloseConfirmListener(this),
                    new NotificationCloseCancelListener(this));
        }
    }
}
