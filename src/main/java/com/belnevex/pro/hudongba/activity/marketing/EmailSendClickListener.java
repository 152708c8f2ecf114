/*
 * Runs the same check-then-export flow for the distribution user list: the typed address is
 * checked, passed to exportUsers, and the dialog is dismissed.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.ToastUtils;
import com.belnevex.pro.hudongba.utils.DialogHelper;

class EmailSendClickListener implements View.OnClickListener {
    /**
     * Despite its name, this holds a DistributionUsersMenuListener, whose own activity field
     * supplies the Context for toasts and the export call.
     */
    final DistributionUsersMenuListener activity;

    EmailSendClickListener(DistributionUsersMenuListener activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!HudongbaUtils.isNotBlank(DialogHelper.getEditInput())) {
            ToastUtils.showToast(activity.activity, "请输入邮箱");
            return;
        }

        if (!HudongbaUtils.isValidEmail(DialogHelper.getEditInput())) {
            ToastUtils.showToast(activity.activity, "请输入正确格式的邮箱地址");
            return;
        }
        // The dialog is dismissed only after a valid address has been handed over.
        activity.activity.exportUsers("2545", DialogHelper.getEditInput());

        DialogHelper.dismissDialog();
    }
}
