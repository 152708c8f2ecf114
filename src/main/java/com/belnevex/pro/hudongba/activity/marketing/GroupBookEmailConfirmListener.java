/*
 * Confirms the email dialog opened from GroupBookItemClickListener: after checking the entered
 * text it asks the data activity to send the export with action "2508" and closes the dialog.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.ToastUtils;
import com.belnevex.pro.hudongba.utils.DialogHelper;

class GroupBookEmailConfirmListener implements View.OnClickListener {
    final GroupBookItemClickListener listener;

    GroupBookEmailConfirmListener(GroupBookItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Blank or malformed input only shows a toast, leaving the dialog open; toasts use the
        // data activity's activity field as context.
        if (!HudongbaUtils.isNotBlank(DialogHelper.getEditInput())) {
            ToastUtils.showToast(listener.activity.activity, "请输入邮箱");
            return;
        }
        if (!HudongbaUtils.isValidEmail(DialogHelper.getEditInput())) {
            ToastUtils.showToast(listener.activity.activity, "请输入正确格式的邮箱地址");
            return;
        }
        listener.activity.sendExportEmail("2508", DialogHelper.getEditInput());
        DialogHelper.dismissDialog();
    }
}
