/*
 * Validates the address typed into the email dialog. If it passes, FissionDataActivity exports the
 * sign-up list to that address, and the dialog is then closed.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.ToastUtils;
import com.belnevex.pro.hudongba.utils.DialogHelper;

class EmailConfirmClickListener implements View.OnClickListener {
    final DialogItemClickListener listener;

    EmailConfirmClickListener(DialogItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // A blank entry is rejected first, then a badly formed one; each returns early and leaves
        // the dialog open so the address can be corrected.
        if (!HudongbaUtils.isNotBlank(DialogHelper.getEditInput())) {
            ToastUtils.showToast(listener.activity.activity, "请输入邮箱");
            return;
        }

        if (!HudongbaUtils.isValidEmail(DialogHelper.getEditInput())) {
            ToastUtils.showToast(listener.activity.activity, "请输入正确格式的邮箱地址");
            return;
        }


        listener.activity.exportJoinList("2508", DialogHelper.getEditInput());

        DialogHelper.dismissDialog();

    }
}
