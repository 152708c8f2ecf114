/*
 * Confirm handler for the email-entry dialog. It checks the typed address, and only when the
 * address is non-blank and well-formed does it start an email export with code "2508" and close
 * the dialog.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.ToastUtils;
import com.belnevex.pro.hudongba.utils.DialogHelper;

class EmailConfirmClickListener2 implements View.OnClickListener {
    final FormExportDialogListener exportDialogListener;

    EmailConfirmClickListener2(FormExportDialogListener exportDialogListenerRef) {
        this.exportDialogListener = exportDialogListenerRef;
    }

    @Override
    public void onClick(View v) {
        // The blank check runs first, so an empty field gets the enter-email toast instead of the
        // bad-format one.
        if (!HudongbaUtils.isNotBlank(DialogHelper.getEditInput())) {
            ToastUtils.showToast(exportDialogListener.activity, "请输入邮箱");
        } else if (!HudongbaUtils.isValidEmail(DialogHelper.getEditInput())) {
            ToastUtils.showToast(exportDialogListener.activity, "请输入正确格式的邮箱地址");
        } else {
            exportDialogListener.activity.exportData("2508", DialogHelper.getEditInput());
            DialogHelper.dismissDialog();
        }
    }
}
