/*
 * Confirms the email dialog opened from GeneralizeFormItemClickListener: it checks the entered
 * text and, when it is a valid address, asks the form activity to export with action "2521" and
 * closes the dialog.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.ToastUtils;
import com.belnevex.pro.hudongba.utils.DialogHelper;

class EmailInputConfirmListener implements View.OnClickListener {
    final GeneralizeFormItemClickListener listener;

    EmailInputConfirmListener(GeneralizeFormItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // On blank or malformed input a toast is shown and the dialog stays open for correction.
        if (!HudongbaUtils.isNotBlank(DialogHelper.getEditInput())) {
            ToastUtils.showToast(listener.activity, "请输入邮箱");
            return;
        }
        if (!HudongbaUtils.isValidEmail(DialogHelper.getEditInput())) {
            ToastUtils.showToast(listener.activity, "请输入正确格式的邮箱地址");
            return;
        }
        listener.activity.exportData("2521", DialogHelper.getEditInput());
        DialogHelper.dismissDialog();
    }
}
